// Stands in for the applet host (a browser or appletviewer, which no longer run applets): it
// answers param0 and the document base, calls init() and start(), and shows the applet.
// Run from the project root after the build: java -cp target/classes examples/AppletHost.java 0
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletHost {
	public static void main(String[] args) throws MalformedURLException {
		String param0 = args.length > 0 ? args[0] : "0";
		URL base = new File(".").getAbsoluteFile().toURI().toURL();		//img/ を持つプロジェクトのルート
		DistanceOnEarth applet = new DistanceOnEarth();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return name.equals("param0") ? param0 : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
		JFrame f = new JFrame("AppletHost: DistanceOnEarth");
		f.getContentPane().add(applet);
		f.setSize(780, 650);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		applet.start();
	}
}
