/*
 * Drives an app's screen under Robolectric from the command line, one step at a time. main turns
 * the flags into system properties and, when --activity is absent, finds the launcher activity in
 * the manifest; it then hands over to JUnitCore, which builds a Start and calls its single test,
 * run. run starts the activity with the --extra pairs and reads steps from the joined arguments,
 * or from standard input when no steps were given. step maps each line to a Host action, and show
 * prints the screen after the start and after every step. A failing step is recorded as a note and
 * the run goes on.
 */
package host;

import android.content.Intent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The start's host: opens the manifest's launcher activity (or --activity) under Robolectric and
 * runs a person's steps from the command line or standard input, one per line:
 * tap <id name or text>, type <id name> <text>, back, wait [ms], pick <image file>, open <url>,
 * install <package>, wifi <ssid> [<bssid>], notification <id or title>, quit.
 * After each step it prints what the screen shows and writes step-N.png to the output folder.
 */
public class Start extends Host {

	public static void main(String[] args) throws Exception {
		String activity = null;
		String out = "target/screens";
		List<String> steps = new ArrayList<>();
		List<String> extras = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--activity")) {
				activity = args[++i];
			} else if (args[i].equals("--extra")) {
				extras.add(args[++i]);
			} else if (args[i].equals("--out")) {
				out = args[++i];
			} else {
				// Any argument that is not a flag or a flag's value is one whole step, so a step
				// containing spaces must be passed as a single quoted argument.
				steps.add(args[i]);
			}
		}
		// JUnitCore creates the test instance itself, so settings reach run through system
		// properties rather than constructor arguments.
		System.setProperty("host.activity", activity != null ? activity : launcher(new File("src/main/AndroidManifest.xml")));
		System.setProperty("host.out", out);
		System.setProperty("host.extras", String.join("\n", extras));
		if (!steps.isEmpty()) {
			System.setProperty("host.steps", String.join("\n", steps));
		}
		org.junit.runner.Result result = new JUnitCore().run(Start.class);
		// Failure traces go to standard error, and any failure turns into exit status 1; a clean
		// run exits with 0.
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Returns the first activity whose intent filter holds both the MAIN action and the LAUNCHER
	 * category; for an activity-alias it returns the target activity. A name starting with '.' is
	 * relative, so ".Main" in package com.example becomes com.example.Main.
	 */
	static String launcher(File manifest) throws Exception {
		// The factory is not namespace-aware by default, so attributes are looked up by their
		// prefixed names such as android:name.
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest).getDocumentElement();
		NodeList filters = root.getElementsByTagName("intent-filter");
		for (int i = 0; i < filters.getLength(); i++) {
			Element filter = (Element) filters.item(i);
			if (has(filter, "action", "android.intent.action.MAIN") && has(filter, "category", "android.intent.category.LAUNCHER")) {
				Element activity = (Element) filter.getParentNode();
				String name = activity.getAttribute(activity.getTagName().equals("activity-alias") ? "android:targetActivity" : "android:name");
				return name.startsWith(".") ? root.getAttribute("package") + name : name;
			}
		}
		throw new IllegalStateException("no launcher activity in " + manifest + "; give one with --activity <class>");
	}

	private static boolean has(Element filter, String tag, String name) {
		NodeList list = filter.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			if (name.equals(((Element) list.item(i)).getAttribute("android:name"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void run() throws Exception {
		File out = new File(System.getProperty("host.out"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("host.activity")));
		// Each extra is key=value split at the first '=', so "a=b=c" gives key a and value b=c;
		// entries without '=', including the lone entry left when no --extra was given, are
		// skipped.
		for (String extra : System.getProperty("host.extras").split("\n")) {
			if (extra.contains("=")) {
				intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
			}
		}
		start(intent);
		show(0, "start", out);
		String steps = System.getProperty("host.steps");
		// Steps from the arguments take precedence; standard input is read a line at a time, so
		// the next line is read only after the previous step and its screen are done.
		BufferedReader in = new BufferedReader(steps != null ? new StringReader(steps) : new InputStreamReader(System.in));
		int n = 0;
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			// Blank lines and lines starting with '#' are neither run nor counted.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.equals("quit")) {
				break;
			}
			try {
				step(line);
			} catch (IllegalArgumentException e) {
				notes.add("step failed: " + e.getMessage());
			} catch (Throwable e) {
				e.printStackTrace();
				notes.add("step failed: " + e);
			}
			// The screen is shown even after a failed step, and only lines that were run get a
			// number, so step-N.png belongs to the N-th step run.
			show(++n, line, out);
		}
	}

	private void step(String line) throws Exception {
		// Splits into at most three parts: the command, the first argument, and the rest with its
		// spaces kept, so "type email a b" types "a b" into email.
		String[] words = line.split("\\s+", 3);
		switch (words[0]) {
			case "tap":
				// tap, pick, open and notification take everything after the command word, so "tap
				// Sign in" taps "Sign in".
				tap(line.substring(3).trim());
				break;
			case "type":
				type(words[1], words.length > 2 ? words[2] : "");
				break;
			case "back":
				back();
				break;
			case "rotate":
				rotate();
				break;
			case "wait":
				waitIdle(words.length > 1 ? Long.parseLong(words[1]) : 0);
				break;
			case "pick":
				pick(new File(line.substring(4).trim()));
				break;
			case "wifi":
				// Without a second argument, the fixed default BSSID is used.
				wifi(words[1], words.length > 2 ? words[2] : "02:00:00:00:00:01");
				break;
			case "notification":
				notification(line.substring("notification".length()).trim());
				break;
			case "install":
				// The current time is passed along with the package name.
				install(words[1], System.currentTimeMillis());
				break;
			case "open":
				open(line.substring(4).trim());
				break;
			default:
				throw new IllegalArgumentException("unknown step (tap, type, back, rotate, wait, pick, open, install, wifi, notification, quit): " + line);
		}
	}

	private void show(int n, String step, File out) throws IOException {
		String seen = describe();
		File png = new File(out, "step-" + n + ".png");
		// A screenshot is taken only while an activity is on screen; otherwise only the
		// description is printed.
		if (activity() != null) {
			screenshot(png);
			seen += "screen: " + png + "\n";
		}
		System.out.println("== step " + n + ": " + step + "\n" + seen);
		System.out.flush();
	}
}
