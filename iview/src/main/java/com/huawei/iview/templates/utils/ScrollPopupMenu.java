/*
 * Popup menu that, when its full preferred height does not fit the usable screen height, moves its
 * items into a second JPopupMenu framed by an up-arrow item at index 0 and a down-arrow item at
 * the last index. Items scrolled off the top wait in topList, nearest last, and those off the
 * bottom wait in downList, nearest first. Each arrow click moves one item across and shows
 * mainPopup again at the x and y saved by show. show must call isLongPopupMenu before
 * showLongPopupMenu, because that call fills screenBounds and screenInsets.
 */
package com.huawei.iview.templates.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class ScrollPopupMenu extends JPopupMenu {

	private Rectangle screenBounds;

	private Insets screenInsets;

	private JPopupMenu mainPopup = null;

	private boolean isLongPopupMenu = false;

	private LinkedList topList = new LinkedList();

	private LinkedList downList = new LinkedList();

	/**
	 * Requested position, kept so the scroll actions can reshow mainPopup at the same point.
	 */
	private int x = 0;

	private int y = 0;

	public ScrollPopupMenu() {
		super();
	}

	public ScrollPopupMenu(String label) {
		super(label);
	}

	public void show(Component invoker, int x, int y) {

		this.x = x;
		this.y = y;

		// Decides on screen space at the requested point; isLongPopupMenu also fills screenBounds
		// and screenInsets used below. Once its items have moved to mainPopup the menu is long.
		if (this.mainPopup == null && !this.isLongPopupMenu(invoker, new Point(x, y))) {
			super.show(invoker, x, y);

		} else {
			this.showLongPopupMenu(invoker, x, y);

		}

	}

	/**
	 * The first call builds mainPopup from this menu's items. Later calls scroll back to the top:
	 * each topList item is moved back in below the up arrow, pushing the bottom visible item, plus
	 * any separators directly above it, to the front of downList.
	 */
	protected void showLongPopupMenu(Component invoker, int x, int y) {
		if (this.mainPopup == null) {
			this.mainPopup = new JPopupMenu();
			Component[] components = this.getComponents();

			int menuY = 0;
			Dimension componentSize = null;
			// Adding a component to mainPopup takes it out of this menu, so the loop works on the
			// array fetched beforehand.
			for (int i = 0; i < components.length; i++) {

				componentSize = components[i].getPreferredSize();

				menuY += componentSize.height;
				// Items are kept while their running height stays below the usable screen height;
				// the rest go to downList in order.
				if ((this.screenBounds.height - this.screenInsets.bottom) > menuY) {
					this.mainPopup.add(components[i]);
				} else {
					this.downList.addLast(components[i]);
				}

			}
			Component component;
			// move the last two visible components to the hidden list to make room for the scroll items
			component = this.mainPopup.getComponent(mainPopup.getComponentCount() - 1);
			this.mainPopup.remove(component);
			this.downList.addFirst(component);
			component = this.mainPopup.getComponent(mainPopup.getComponentCount() - 1);
			this.mainPopup.remove(component);
			this.downList.addFirst(component);

			// ScrollMenuItem's init reads the items already in mainPopup for its size, so the
			// arrows are created only after the items are moved.
			ScrollMenuItem topScrollMenuItem = new ScrollMenuItem(
					ScrollMenuItem.UP_SCROLL);
			// Nothing is above the first item yet, so the up arrow starts grey.
			topScrollMenuItem.setEnabled(false);
			ScrollMenuItem bottomScrollMenuItem = new ScrollMenuItem(
					ScrollMenuItem.DOWN_SCROLL);

			// The scroll methods rely on this layout: the up arrow at index 0, the down arrow
			// last, and the visible items between them.
			this.mainPopup.insert(topScrollMenuItem, 0);
			this.mainPopup.add(bottomScrollMenuItem);

		} else {
			if (this.mainPopup != null && !this.topList.isEmpty()) {
				Component component;
				while (!this.topList.isEmpty()) {
					this.mainPopup.insert((Component) this.topList.getLast(),
							1);
					this.topList.removeLast();
					component = this.mainPopup.getComponent(mainPopup
							.getComponentCount() - 2);
					while (component instanceof JSeparator) {
						this.mainPopup.remove(component);
						this.downList.addFirst(component);
						component = this.mainPopup.getComponent(mainPopup
								.getComponentCount() - 2);
					}
					this.mainPopup.remove(component);
					this.downList.addFirst(component);
				}
				// After the reset topList is empty, so up is greyed and down is enabled.
				this.mainPopup.getComponent(0).setEnabled(false);
				this.mainPopup.getComponent(this.mainPopup.getComponentCount() - 1).setEnabled(true);

			}

		}
		this.mainPopup.show(invoker, x, y);

	}

	private boolean isLongPopupMenu(Component invoker, Point c) {

		// Converts c in place from invoker coordinates to screen coordinates.
		SwingUtilities.convertPointToScreen(c, invoker);
		int x = c.x;
		int y = c.y;
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		GraphicsConfiguration gc = null;

		// try to find a GraphicsConfiguration containing the x,y point
		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		GraphicsDevice[] gd = ge.getScreenDevices();
		for (int i = 0; i < gd.length; i++) {
			if (gd[i].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
				GraphicsConfiguration dgc = gd[i].getDefaultConfiguration();

				if (dgc.getBounds().contains(x, y)) {
					gc = dgc;
					break;
				}
			}
		}

		if (gc == null) {
			// else use one containing the invoker component
			if (this.getInvoker() != null) {
				gc = getInvoker().getGraphicsConfiguration();
			}
		}

		if (gc != null) {
			// take screen insets (taskbar) into account
			screenInsets = toolkit.getScreenInsets(gc);
			screenBounds = gc.getBounds();
		} else {
			screenInsets = new Insets(0, 0, 0, 0);
			// With no configuration, the whole screen size at the origin is used and no inset
			// space is subtracted.
			screenBounds = new Rectangle(toolkit.getScreenSize());
		}
		// Compares the usable screen height with the menu's full preferred height, not with space
		// left below the click point.
		if ((this.screenBounds.height - this.screenInsets.bottom) > this
				.getPreferredSize().height) {
			this.isLongPopupMenu = false;
		} else {
			this.isLongPopupMenu = true;
		}
		return this.isLongPopupMenu;
	}

	private class ScrollMenuItem extends JMenuItem {

		static final int UP_SCROLL = 0;

		static final int DOWN_SCROLL = 1;

		private BufferedImage drawingImage = null;

		private Color stateColor = Color.black;

		private int direction = UP_SCROLL;

		boolean enabled = true;

		private Dimension size = null;

		ScrollMenuItem(int direction) {
			super();
			this.direction = direction;
			this.init();

		}

		ScrollMenuItem() {
			this(UP_SCROLL);
		}

		/**
		 * Records the state in enabled and redraws the arrow grey or black; super.setEnabled is
		 * not called, so clicks still reach the action and the scroll methods check their lists
		 * themselves.
		 */
		public void setEnabled(boolean b) {
			this.enabled = b;
			if (!b) {
				this.stateColor = Color.gray;
			} else {
				this.stateColor = Color.black;
			}
			this.draw();
			this.repaint();
		}

		private void init() {
			int componentCount = ScrollPopupMenu.this.mainPopup.getComponentCount();
			Dimension newSize = null;
			// Takes the preferred size of the last JMenuItem in mainPopup and makes the arrow 7
			// pixels shorter; e.g. a 120 x 25 item gives a 120 x 18 arrow.
			for (int i = 0; i < componentCount; i++) {
				if (ScrollPopupMenu.this.mainPopup.getComponent(i) instanceof JMenuItem) {
					this.size = ScrollPopupMenu.this.mainPopup.getComponent(i).getPreferredSize();
					newSize = new Dimension(this.size.width, this.size.height - 7);
					setPreferredSize(newSize);
				}
			}

			if (this.direction == UP_SCROLL) {
				this.setAction(new UpScrollMenuAction());
			} else {
				this.setAction(new DownScrollMenuAction());
			}
			this.draw();

		}

		private void draw() {
			// Triangle sits near the centre; e.g. a 120-wide item gives x = 45, on an image as
			// wide as the item.
			int x = (this.size.width) / 2 - 15;
			int y = 3;
			// Image height is size.height - 1, taken from the unreduced item size; e.g. 25 gives
			// 24.
			this.drawingImage = new BufferedImage(this.size.width, y
					+ this.size.height - 4, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = this.drawingImage.createGraphics();
			g.setPaint(this.stateColor);
			int[] xPoints = null;
			int[] yPoints = null;
			if (this.direction == DOWN_SCROLL) {
				// construct a triangle

				xPoints = new int[] { x, x + 18, x + 9 };
				yPoints = new int[] { y, y, y + 12 };

			} else {
				// construct a triangle

				xPoints = new int[] { x + 10, x, x + 19, };
				yPoints = new int[] { y, y + 11, y + 11 };

			}
			g.fillPolygon(xPoints, yPoints, 3);
			g.dispose();
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.drawImage(this.drawingImage, 0, 0, null);
		}
	}

	private class UpScrollMenuAction extends AbstractAction {
		public UpScrollMenuAction() {
			super();
		}

		public void actionPerformed(ActionEvent e) {
			ScrollPopupMenu.this.upScrollMenu();
		}
	}

	private class DownScrollMenuAction extends AbstractAction {
		public DownScrollMenuAction() {
			super();
		}

		public void actionPerformed(ActionEvent e) {
			ScrollPopupMenu.this.downScrollMenu();
		}
	}

	protected void upScrollMenu() {

		// With nothing above, the up arrow is only greyed; the check at the end of the method
		// reshows the popup.
		if (this.topList.isEmpty()) {
			this.mainPopup.getComponent(0).setEnabled(false);

		} else {

			this.mainPopup.getComponent(this.mainPopup.getComponentCount() - 1).setEnabled(true);
			// The last visible item sits just before the down arrow and is pushed to the front of
			// downList.
			Component remove = this.mainPopup.getComponent(this.mainPopup
					.getComponentCount() - 2);

			// the split
			if (remove instanceof JSeparator) {
				// A separator leaving the bottom is the whole step; no item enters from the top.
				this.mainPopup.remove(remove);
				this.downList.addFirst(remove);
			} else {
				this.mainPopup.remove(remove);
				this.downList.addFirst(remove);
				Component insert = (Component) this.topList.getLast();
				// If the item entering from above is a separator, the item just pushed out is put
				// back before the down arrow and taken off downList, so the step shows one more
				// line instead of swapping a real item away.
				if (insert instanceof JSeparator) {
					this.mainPopup.insert(insert, 1);
					this.topList.removeLast();
					this.mainPopup.insert(remove, this.mainPopup
							.getComponentCount() - 1);
					this.downList.remove(remove);
				} else {
					this.mainPopup.insert(insert, 1);
					this.topList.removeLast();
				}
			}

			// set the enable
			if (this.topList.isEmpty()) {
				this.mainPopup.getComponent(0).setEnabled(false);
			}

			// Reshows at the saved point so the changed item set is laid out and displayed.
			this.mainPopup.show(this.mainPopup.getInvoker(), x, y);

		}
		// Also shows the popup whenever the up arrow's flag is false, which covers the
		// empty-topList branch that has no show of its own.
		if (!((ScrollMenuItem) this.mainPopup.getComponent(0)).enabled) {
			this.mainPopup.show(this.mainPopup.getInvoker(), x, y);
		}

	}

	protected void downScrollMenu() {
		// Mirrors upScrollMenu: the first visible item at index 1 moves to the end of topList, and
		// the front of downList enters just before the down arrow.
		if (!this.downList.isEmpty()) {
			this.mainPopup.getComponent(0).setEnabled(true);
			Component remove = this.mainPopup.getComponent(1);

			if (remove instanceof JSeparator) {
				this.mainPopup.remove(remove);
				this.topList.addLast(remove);
			} else {
				this.mainPopup.remove(remove);
				this.topList.addLast(remove);
				Component insert = (Component) this.downList.getFirst();
				// When a separator enters from below, the item removed from the top is put back at
				// index 1 and taken off topList, so only the separator is added.
				if (insert instanceof JSeparator) {
					this.mainPopup.insert(insert, this.mainPopup
							.getComponentCount() - 1);
					this.downList.removeFirst();
					this.mainPopup.insert(remove, 1);
					this.topList.remove(remove);

				} else {
					this.mainPopup.insert(insert, this.mainPopup
							.getComponentCount() - 1);
					this.downList.removeFirst();
				}
			}

			// Nothing is left below, so the down arrow greys.
			if (this.downList.isEmpty()) {
				this.mainPopup.getComponent(this.mainPopup.getComponentCount() - 1).setEnabled(false);
			}

			this.mainPopup.show(this.mainPopup.getInvoker(), x, y);

		}

		// Reshows when the down arrow's flag is false, which covers the empty-downList case.
		if (!((ScrollMenuItem) this.mainPopup.getComponent(this.mainPopup.getComponentCount() - 1)).enabled) {
			this.mainPopup.show(this.mainPopup.getInvoker(), x, y);
		}

	}

}
