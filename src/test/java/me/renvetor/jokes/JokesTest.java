package me.renvetor.jokes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import server.Main;

class JokesTest {
	/**
	 * Relative to the working directory; it matches the folder the JavaPlugin stub uses for a
	 * plug-in named Jokes in plugin.yml.
	 */
	private final Path config = Paths.get("plugins", "Jokes", "config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Keeps the real standard output so restoreConsole can put it back after each test has
	 * redirected it.
	 */
	private final PrintStream console = System.out;

	@BeforeEach
	void startClean() throws Exception {
		// Deleting here makes every test independent of config files saved by earlier tests, such
		// as the submitted joke.
		Files.deleteIfExists(config);
		System.setOut(new PrintStream(out));
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	private void write(String yaml) throws Exception {
		Files.createDirectories(config.getParent());
		Files.write(config, yaml.getBytes());
	}

	/** Runs the stand-in server with these lines typed and gives back what the player was sent. */
	private List<String> serve(String lines, String... player) throws Exception {
		out.reset();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		Main.main(player);
		// split drops trailing empty strings, and the sublist keeps only the lines between the
		// first and the last printed, which is where the tests expect the player's messages.
		List<String> printed = Arrays.asList(out.toString().split("\n"));
		return printed.subList(1, printed.size() - 1);
	}

	@Test
	void enableWritesEveryDefaultKey() throws Exception {
		serve("", "Steve");
		assertTrue(out.toString().contains("[Jokes] Has been Enabled"));
		// Equal maps mean every bundled default key was written to disk with its default value on
		// enable.
		Map<?, ?> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		assertEquals(defaults, new Yaml().load(Files.newBufferedReader(config)));
	}

	@Test
	void disablePrintsItsBanner() throws Exception {
		serve("", "Steve");
		assertTrue(out.toString().contains("[Jokes] Has been Disabled"));
	}

	@Test
	void jokeShowsTheNextJokeInTurn() throws Exception {
		write("Jokes: [a, b, c]\n");
		// With three jokes the first /joke shows the second one and the turn wraps after the last:
		// b, c, a, then b again.
		assertEquals(Arrays.asList("b", "c", "a", "b"), serve("/joke\n/joke\n/joke\n/joke\n", "Steve"));
	}

	@Test
	void emptyListsSayHowToAddAJoke() throws Exception {
		assertEquals(Arrays.asList("[Jokes] No Jokes SetUp! Create one by doing: /joke submit <joke>"), serve("/joke\n", "Steve"));
		write("Jokes Featured enabled: true\n");
		assertEquals(Arrays.asList("[Jokes] There are no Featured Jokes Here yet! Do /joke submit <joke> to possibly make it"
				+ " into the featured list of jokes!"), serve("/joke featured\n", "Steve"));
	}

	@Test
	void featuredShowsTheNextFeaturedJokeOnlyWhenEnabled() throws Exception {
		assertEquals(Arrays.asList("[Jokes] That feature has been disabled"), serve("/joke featured\n", "Steve"));
		write("Jokes Featured enabled: true\nJokes Featured: [x, y]\n");
		// Same turn order as plain jokes: the first request shows y, the second wraps to x.
		assertEquals(Arrays.asList("y", "x"), serve("/joke featured\n/joke featured\n", "Steve"));
	}

	@Test
	void reloadReadsTheFileAgain() throws Exception {
		// Drives the plug-in directly instead of through serve, so the file can be rewritten
		// between enable and the reload command; the buffer holds the enable output too, hence
		// endsWith.
		Jokes jokes = new Jokes();
		jokes.onEnable();
		write("Yes Reload Perm: Read again\n");
		jokes.onCommand(new Main.Player("Steve", "joke.reload"), new Command(), "joke", new String[] {"reload"});
		assertTrue(out.toString().endsWith("-[Jokes] Read again\n"));
	}

	@Test
	void missingPermissionsGetTheirTexts() throws Exception {
		assertEquals(Arrays.asList("[Jokes] You do not have permission to reload the config.",
				"[Jokes] You do not have permission to submit jokes."), serve("/joke reload\n/joke submit a joke\n", "Steve"));
	}

	@Test
	void helpNamesTheCommandsAndTheirPermissions() throws Exception {
		List<String> help = serve("/joke help\n", "Steve");
		assertEquals("                       Joke", help.get(1));
		// Elements 12 and 13 of the sublist are checked, pairing each permission with its command.
		assertEquals(Arrays.asList("joke.submit - /joke submit", "joke.reload - /joke reload"), help.subList(12, 14));
	}

	@Test
	void submitSavesTheJokeAcrossARestart() throws Exception {
		assertEquals(Arrays.asList("[Jokes] Your joke has been added to the list!"),
				serve("/joke submit Why did the chicken cross the road\n", "Steve", "joke.submit"));
		// A fresh server run loads the joke only from the saved config file; Alex holds no
		// permissions.
		assertEquals(Arrays.asList("Why did the chicken cross the road  - BY: Steve"), serve("/joke\n", "Alex"));
	}

	@Test
	void submitWithNoWordsOrWithinTheCooldownAddsNothing() throws Exception {
		List<String> said = serve("/joke submit\n/joke submit one\n/joke submit two\n/joke\n/joke\n", "Steve", "joke.submit");
		assertEquals("[Jokes] Usage: /joke submit <joke>", said.get(0));
		// Accepts 29 or 30 in case a second passes between the two submits.
		assertTrue(said.get(2).matches("\\[Jokes] You have to wait for (29|30) more second\\(s\\)!"));
		// Only "one" was added, so both /joke requests show it.
		assertEquals(Arrays.asList("one  - BY: Steve", "one  - BY: Steve"), said.subList(3, 5));
	}

	@Test
	void bypassTimeSkipsTheCooldown() throws Exception {
		String added = "[Jokes] Your joke has been added to the list!";
		assertEquals(Arrays.asList(added, added), serve("/joke submit one\n/joke submit two\n", "Steve", "joke.submit", "joke.bypasstime"));
	}
}
