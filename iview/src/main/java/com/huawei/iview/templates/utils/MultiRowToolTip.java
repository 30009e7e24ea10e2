/*
 * Tooltip that draws its text as several rows. setTipText splits the text at line-separator
 * characters, breaks any piece wider than half the screen into chunks, and sizes the component to
 * the widest row plus margins. The splitting and the sizing both use the FontMetrics that setFont
 * stores, so a font must be set before text arrives, as the constructor does. paintComponent then
 * draws the stored rows one below another, asking getTextColor for each row's colour.
 */
package com.huawei.iview.templates.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JToolTip;
import javax.swing.UIManager;

public class MultiRowToolTip extends JToolTip {


	  private static final int WIDTH_DELTA = 6;

	  private static final int HEIGHT_DELTA = 4;

	  private static final int HEAD_DELTA = 15;

	  private FontMetrics stringMeasure = null;

	  private Vector tokens = new Vector();

	  public MultiRowToolTip() {
	    Font font = (Font) UIManager.get("ToolTip.font");
	    setFont(font);
	  }

	  public void setTipText(String tipText) {
	    super.setTipText(tipText);
	    // Null or empty text returns before tokens is cleared, so the previous rows and preferred
	    // size stay as they were.
	    if (tipText == null || tipText.length() == 0) {
	      return;
	    }

	    tokens.clear();
	    // Each character of the separator is a delimiter, so with a two-character separator such
	    // as \r\n either character splits, and blank lines yield no token.
	    StringTokenizer stringTokenizer = new StringTokenizer(tipText, System.getProperty("line.separator"));
	    int tokenCount = stringTokenizer.countTokens();

	    for (int i = 0; i < tokenCount; i++) {
	    	Vector tempData = separateString(stringTokenizer.nextToken());
	    	int count = tempData.size();
	    	for(int j=0;j< count;j++){
	    		tokens.add(tempData.get(j));
	    	}
	    }

	    // Height is one font line per row; e.g. 3 rows at a line height of 15 give 45, and the
	    // Dimension below adds 4 for 49.
	    int height = stringMeasure.getHeight() * tokens.size();
	    int width = 0 ;
	    int tokensSize = tokens.size();
	    for( int i = 0;i<tokensSize;i++){
	    	if(width < stringMeasure.stringWidth((String)tokens.get(i)) ){
	    		width = stringMeasure.stringWidth((String)tokens.get(i)); 
	    	}
	    }

	    Dimension d = new Dimension(width + WIDTH_DELTA, height + HEIGHT_DELTA);
	    setPreferredSize(d);
	  }
	  
	  private int maxWidth = Toolkit.getDefaultToolkit().getScreenSize().width/2;//设置每行tip text的最大宽度,目前固定为当前屏幕的1/2

	  public Vector separateString(String text){
		  Vector vv = new Vector();
		  int stringWidth = stringMeasure.stringWidth(text);
		 
		  if( stringWidth > maxWidth ){//如果text长度大于一个tip框的长度，则把text分拆成每段等于最大显示宽度后放在Vector中
			  char[] tiptext = text.toCharArray();
			  int off = 0;
			  int len = 0;
			  // Grows len one character at a time; once characters off..off+len-1 exceed maxWidth,
			  // the first len-1 are emitted and scanning restarts at the overflowing character.
			  // E.g. with 30-pixel characters and maxWidth 100, len 4 measures 120, so 3
			  // characters form a row.
			  while( true ){
				  
				  len ++;
				  if( off + len > tiptext.length ){
					  String s = new String(tiptext,off,len-1);
					  vv.add(s);
					  break;
				  }
				  if(stringMeasure.charsWidth(tiptext,off,len) > maxWidth){
					  String ss = new String(tiptext,off,len-1);
					  vv.add(ss);
					  off = off + len-1;
					  len = 0;
				  }
			  }
		  }else{
		  	vv.add(text);
		  }
		  return vv;
	  }

	  public void setFont(Font font) {
	    if(font != null) {
	      super.setFont(font);
	      // A small offscreen image supplies a Graphics, so metrics exist before the tooltip is
	      // ever shown.
	      Image image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
	      Graphics g = image.getGraphics();
	      stringMeasure = g.getFontMetrics(font);
	    }
	  }

	  public void paintComponent(Graphics g) {
	    if (tokens.size() == 0) {
	      return;
	    }

	    Color background = getBackground();
	    g.setColor(background);
	    g.fill3DRect(0, 0, getWidth(), getHeight(), true);
	    Color foreground = getForeground();
	    g.setColor(foreground);
	    // Rows share the height evenly; each baseline is 15 pixels below its row top, with text
	    // indented 3 pixels.
	    int rowHeight = getHeight() / tokens.size();
	    int tokensSize = tokens.size();
	    for (int i = 0; i < tokensSize; i++) {
	      g.setColor(getTextColor(i + 1, (String) tokens.get(i)));
	      g.drawString((String) tokens.get(i), 3, (i) * rowHeight + HEAD_DELTA);
	    }
	  }

	  protected Color getTextColor(int row, String data) {
	    return getForeground();
	  }

	  public static void main(String g[]) {
	  }

	}
