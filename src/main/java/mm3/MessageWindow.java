package mm3;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows multilingualText[0] in English and [1] in German, so the array needs at least two entries.
 * The window stays open until closed.
 */
public final
class MessageWindow
extends Frame implements ActionListener
{
 private Button                       openButton;
 private Button                     toggleButton;
 private TextArea                    messageArea;
 private String[]                       messages;

 private boolean                          german=false;
 private String                    homepageUrl;

 public
 MessageWindow(int termCode, String[] multilingualText)
 {
  // The constructor lays out and shows the window itself, so callers need not keep the instance.
  super("MM3-WebAssistant - Proxy Offline Browser");

  messages=multilingualText;

  //set initial language
  try
  { german="de".equals(System.getProperty("user.language"));
  }
  catch(Exception exc)
  { }

  //add a window listener to exit on close
  addWindowListener(new ExitOnCloseListener(termCode));

  //create a button that opens an URL
  openButton=new Button();
  openButton.setFont(new Font("Dialog", Font.BOLD, 14));
  openButton.addActionListener(this);

  //create a text area
  messageArea=new TextArea(22, 62);
  messageArea.setFont(new Font("Dialog", Font.PLAIN, 13));
  messageArea.setBackground(Color.white);
  messageArea.setForeground(Color.red);
  messageArea.setEditable(false);

  //create a button that toggles language
  toggleButton=new Button();
  toggleButton.setFont(new Font("Dialog", Font.BOLD, 14));
  toggleButton.addActionListener(this);

  //layout the elements vertically
  setLayout(new BorderLayout());
  add("North"  , openButton);
  add("Center" ,messageArea);
  add("South"  ,toggleButton);

  //update the texts according to language
  refreshContent();

  //size and show the window
  showWindow();

 }

 public final
 void actionPerformed(ActionEvent aev)
 {
  Object src=aev.getSource();

  // Identity comparison tells the two buttons apart.
  if(toggleButton==src)
  {
   // toggle language
   german=!german;

   // refresh all text items
   refreshContent();

   // size and show the window again
   showWindow();
  }
  else
  if(openButton==src)
  {
   //open the homepage in a browser
   BrowserLauncher.open(homepageUrl);
  }
 }

 /**
  * pack must run before getSize. It runs again after a toggle because label and text lengths
  * change.
  */
 private
 void showWindow()
 {
  //compute the size of the window
  pack();

  //determine the size of the screen
  Dimension dim  =getSize();
  // Centers the window, e.g. a 1920 wide screen and a 600 wide window give x=660.
  Dimension sdim =getToolkit().getScreenSize();

  //move the window to the center of the screen
  setLocation(sdim.width/2-dim.width/2, sdim.height/2-dim.height/2);

  //show the window
  setVisible(true);
 }

 private
 void refreshContent()
 {
  // The homepage and the button labels are rebuilt on every language toggle.
  homepageUrl=new StringBuffer(40).append("https://webassistant.example/").append(german ? "de" : "com").toString();
  openButton.setLabel(new StringBuffer(50).append("Homepage ").append(homepageUrl).toString());
  String text=messages[german ? 1 : 0];
  messageArea.setText(text);
  toggleButton.setLabel(german ? "Englisch (English)" : "German (Deutsch)");
  // The text also goes to stdout, so it is visible when no window can appear.
  System.out.println(new StringBuffer(500).append("\r\n").append(homepageUrl).append("\r\n").append(text));
 }

}
