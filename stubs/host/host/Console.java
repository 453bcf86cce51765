package host;

import com.iflytek.ahceo.app.ActivityWelcome;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stand-in for the phone's screen and touch: runs the app under Robolectric, launches it as the
 * launcher would and reads one command a line from standard input:
 * click ID-or-text | drag ID FROM TO | drag ID X,Y X,Y... | type ID TEXT | back | jump NAME [ARG...]
 * | pick FILE | show LAYOUT VIEWMANAGER | push JSON | shot FILE.png | quit.
 * After each step it prints the screen. Started by stubs/console.sh.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Console {

	@Test
	public void run() throws Exception {
		Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("== (app ended)")));
		server.StudyServer.start();
		Device device = new Device().launch(ActivityWelcome.class);
		System.out.print(device.screen());
		device.settle(2500);
		System.out.print(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !device.ended();) {
			String[] words = line.trim().split("\\s+", 3);
			try {
				switch (words[0]) {
				case "click":
					device.click(line.trim().substring(6).trim());
					break;
				case "drag":
					String[] d = line.trim().split("[\\s,]+");
					float[] points = new float[d.length - 2];
					for (int i = 0; i < points.length; i++) {
						points[i] = Float.parseFloat(d[i + 2]);
					}
					if (words[2].contains(",")) {
						device.drag(d[1], points);
					} else {
						device.drag(d[1], points[0], points[1]);
					}
					break;
				case "type":
					device.type(words[1], words.length > 2 ? words[2] : "");
					break;
				case "back":
					device.back();
					break;
				case "jump":
					device.jump(words[1], words.length > 2 ? words[2] : null);
					break;
				case "shot":
					device.shot(words[1]);
					System.out.println("wrote " + words[1]);
					continue;
				case "pick":
					device.pick(words[1]);
					break;
				case "show":
					device.show(words[1], words[2]);
					break;
				case "push":
					device.push(line.trim().substring(4).trim());
					break;
				case "wait":
					device.settle(words.length > 1 ? Long.parseLong(words[1]) : 1000);
					break;
				case "quit":
					return;
				case "":
					continue;
				default:
					System.out.println("commands: click ID-or-text | drag ID FROM TO | drag ID X,Y X,Y... | type ID TEXT | back | jump NAME [ARG...] | pick FILE | show LAYOUT VIEWMANAGER | push JSON | shot FILE.png | wait [MS] | quit");
					continue;
				}
			} catch (Exception e) {
				System.out.println("! " + e);
				continue;
			}
			System.out.print(device.screen());
		}
	}
}
