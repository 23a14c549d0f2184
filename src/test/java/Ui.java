import static org.junit.jupiter.api.Assertions.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Starts DistanceOnEarth as a user or an applet host does, and drives it on the event thread. */
final class Ui {
	interface Action { void run() throws Exception; }

	/** Starts the application through main(), as `java DistanceOnEarth [mode]` does. */
	static DistanceOnEarth start(String... args) throws Exception {
		DistanceOnEarth.param0 = 0;			// a new JVM's value, which main() keeps with no argument
		List<Frame> before = Arrays.asList(Frame.getFrames());
		edt(() -> DistanceOnEarth.main(args));
		DistanceOnEarth d = get(() -> {
			for (Frame f : Frame.getFrames()) {
				if (!before.contains(f) && f instanceof JFrame
						&& ((JFrame) f).getContentPane().getComponent(0) instanceof DistanceOnEarth) {
					return (DistanceOnEarth) ((JFrame) f).getContentPane().getComponent(0);
				}
			}
			return null;
		});
		return started(d);
	}

	/** Does an applet host's part: param0 and the project root as document base, then init(). */
	@SuppressWarnings("removal")
	static DistanceOnEarth startApplet(String param0) throws Exception {
		DistanceOnEarth.param0 = 0;
		URL base = new File("../..").getCanonicalFile().toURI().toURL();
		DistanceOnEarth d = get(() -> {
			DistanceOnEarth.appletMode = 1;
			DistanceOnEarth a = new DistanceOnEarth();
			a.setStub(new AppletStub() {
				public boolean isActive() { return true; }
				public URL getDocumentBase() { return base; }
				public URL getCodeBase() { return base; }
				public String getParameter(String name) { return name.equals("param0") ? param0 : null; }
				public AppletContext getAppletContext() { return null; }
				public void appletResize(int width, int height) { }
			});
			a.init();
			JFrame f = new JFrame();
			f.getContentPane().add(a);
			f.setSize(780, 650);
			f.setVisible(true);
			a.start();
			return a;
		});
		return started(d);
	}

	private static DistanceOnEarth started(DistanceOnEarth d) throws Exception {
		until(() -> d.startFlag == 1 && d.imgWm != null);
		edt(() -> { });
		return d;
	}

	static void close(DistanceOnEarth d) throws Exception {
		if (d != null) edt(() -> SwingUtilities.getWindowAncestor(d).dispose());
	}

	static void edt(Action a) throws Exception {
		get(() -> { a.run(); return null; });
	}

	static <T> T get(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try { result.set(c.call()); } catch (Exception e) { error.set(e); }
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	/** Waits up to 5 s for a condition read on the event thread. */
	static void until(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 100 && !get(c); i++) Thread.sleep(50);
	}

	/** Asserts what a user sees, once the repaint that sets it has run. */
	static void shows(String expected, Callable<String> actual) throws Exception {
		until(() -> expected.equals(actual.call()));
		assertEquals(expected, get(actual));
	}

	static void mouse(Component c, int id, int x, int y, int button) throws Exception {
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
				0, x, y, id == MouseEvent.MOUSE_CLICKED ? 1 : 0, false, button)));
	}

	static void wheel(Component c, int notches) throws Exception {
		edt(() -> c.dispatchEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(),
				0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches)));
	}

	/** The panel as its own paint method draws it. */
	static BufferedImage snapshot(JComponent p) throws Exception {
		return get(() -> {
			BufferedImage im = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
			p.paint(im.getGraphics());
			return im;
		});
	}

	static int count(BufferedImage im, int rgb) {
		int n = 0;
		for (int y = 0; y < im.getHeight(); y++)
			for (int x = 0; x < im.getWidth(); x++)
				if ((im.getRGB(x, y) & 0xffffff) == rgb) n++;
		return n;
	}

	/** Blue text pixels on the screen in the strip at the bottom right of a panel, where θ/φ show. */
	static int blueOnScreenAtBottom(JComponent p) throws Exception {
		java.awt.Toolkit.getDefaultToolkit().sync();
		Point o = get(p::getLocationOnScreen);
		int w = p.getWidth(), h = p.getHeight();
		BufferedImage im = new Robot().createScreenCapture(new java.awt.Rectangle(o.x + w / 2, o.y + h - 15, w / 2 - 5, 13));
		return count(im, 0x0000ff);
	}
}
