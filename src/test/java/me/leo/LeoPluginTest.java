/*
 * Drives the plug-in end to end through console lines: each test builds a fresh Server over a
 * JUnit temporary folder, plays lines with play, and checks the captured text, the config.yml on
 * disk or Player objects fetched with player. Most assertions match exact pieces of the lines that
 * "status" prints, such as "Ana slot 0: STICK x3", so their order and spacing matter. Calling
 * start again inside a test builds a second server over the same folder, which is how saving and
 * reloading the config is checked across a restart.
 */
package me.leo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test plays console lines on the stand-in server, which loads the plug-in from plugin.yml.
 * AdminMode keeps its players in static fields, so each test uses player names of its own.
 */
class LeoPluginTest {
	@TempDir
	File folder;
	/**
	 * Collects everything the server logs, including every player's messages and sounds, since
	 * Player writes them through the server's log.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// Building the server enables the plug-in and also replaces the server that Bukkit's
		// static methods reach, so after a restart only the newest one answers.
		server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	/** Plays the lines and returns what they printed. */
	private String play(String... lines) {
		// Clearing first makes the result hold only these lines' output, which the startsWith and
		// endsWith checks rely on.
		out.reset();
		for (String line : lines) {
			// A failing line does not throw here: the server catches the RuntimeException and logs
			// "Could not run", so a broken line shows up only in the text.
			server.console(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private Player player(String name) {
		return Arrays.stream(server.getOnlinePlayers()).filter(p -> p.getName().equals(name)).findFirst().get();
	}

	private Path config() {
		return folder.toPath().resolve("plugins/Leo/config.yml");
	}

	@Test
	void startWritesDefaultsOnceAndKeepsAnEditedConfig() throws Exception {
		assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config()));
		Files.writeString(config(), "x: '-'\nVIPNaoDefinido: '&eeditado'\n");
		start();
		assertEquals("x: '-'\nVIPNaoDefinido: '&eeditado'\n", Files.readString(config()));
		// With x set to '-' no VIP point exists, so /vip answers with the edited VIPNaoDefinido,
		// its &e turned into §e.
		assertTrue(play("join Sam mundovip.ir", "say Sam /vip").contains("[Sam] §eeditado"));
	}

	@Test
	void adminEntersAndLeavesRestoringTheInventory() {
		// STICK 3 lands in the first empty slot, 0, and BEDROCK 1 37 in slot 37, so the restore is
		// checked for a default slot and a high one.
		play("join Ana ladmin.admin", "join Bea ladmin.admin", "join Cid", "give Ana STICK 3", "give Ana BEDROCK 1 37");
		String entered = play("say Ana /admin", "status Ana", "status Bea", "status Cid");
		// Only holders of ladmin.admin hear of the switch: Bea does, Cid does not.
		assertTrue(entered.contains("[Bea] §cAna §7Entrou No Modo Admin"));
		assertFalse(entered.contains("[Cid] §cAna"));
		assertTrue(entered.contains("[Ana] §cVocê entrou no modo admin"));
		assertTrue(entered.contains("Ana gamemode=CREATIVE allowFlight=true flying=true velocity=0.0,0.5,0.0"));
		// The kit replaces the whole inventory: slots 2 and 6 stay empty and the text runs
		// straight on to Bea's status, so the bedrock from slot 37 is gone too.
		assertTrue(entered.contains("Ana slot 0: LEVER x1 §aSair/Entrar Admin Rapido\nAna slot 1: IRON_FENCE x1 §aPrenda o Player\n"
				+ "Ana slot 3: FEATHER x1 §aTestar NoFall\nAna slot 4: SUGAR x1 §aAbrir Inventario\n"
				+ "Ana slot 5: STICK x1 §aTestar Anti-KnockBack! KNOCKBACK=10\nAna slot 7: RED_MUSHROOM x1 §aTeste De Auto-Soup!\n"
				+ "Ana slot 8: BONE x1 §aTestar Macro!\nBea gamemode"));
		assertTrue(entered.contains("Cid cannot see: Ana"));
		assertFalse(entered.contains("Bea cannot see"));

		String left = play("say Ana /admin", "status Ana", "status Cid");
		assertTrue(left.contains("[Bea] §cAna §7Saiu No Modo Admin"));
		assertFalse(left.contains("[Cid] §cAna"));
		assertTrue(left.contains("[Ana] §cVocê saiu no modo admin"));
		assertTrue(left.contains("Ana gamemode=SURVIVAL allowFlight=false flying=false"));
		// Leaving puts the three sticks back in slot 0 and the bedrock in slot 37, with nothing
		// else before Cid's status.
		assertTrue(left.contains("Ana slot 0: STICK x3\nAna slot 37: BEDROCK x1\nCid gamemode"));
		assertFalse(left.contains("cannot see"));
	}

	@Test
	void adminWithoutPermissionChangesNothing() {
		String out = play("join Dan", "give Dan STICK", "say Dan /admin", "status Dan");
		// The status equals a fresh join: survival, no flight, the join spawn 0.5,64,0.5 and the
		// one stick in slot 0.
		assertTrue(out.endsWith("Dan gamemode=SURVIVAL allowFlight=false flying=false velocity=0.0,0.0,0.0"
				+ " at=world,0.5,64.0,0.5 yaw=0.0 pitch=0.0 fall=0.0\nDan slot 0: STICK x1\n"));
	}

	@Test
	void joinersWithoutPermissionDoNotSeeAdminsAndRejoiningLeavesAdminMode() {
		play("join Eva ladmin.admin", "give Eva STICK", "say Eva /admin");
		assertTrue(play("join Fil", "status Fil").contains("Fil cannot see: Eva"));
		// Rejoining hands back the same Player, yet Eva is in survival with her stick and a new
		// /admin enters rather than leaves, so joining ends admin mode.
		String out = play("quit Eva", "join Eva ladmin.admin", "status Eva", "say Eva /admin");
		assertTrue(out.contains("Eva gamemode=SURVIVAL allowFlight=false flying=false"));
		assertTrue(out.contains("Eva slot 0: STICK x1\nEva issued server command: /admin\n[Eva] §cEva §7Entrou"));
	}

	@Test
	void adminPicksNothingUp() {
		play("join Gil ladmin.admin", "join Hal", "say Gil /admin");
		String out = play("pickup Gil SUGAR", "pickup Hal SUGAR", "status Gil", "status Hal");
		// Gil's kit leaves slot 2 as the first free slot, so a pickup that went through would be
		// listed there.
		assertFalse(out.contains("Gil slot 2"));
		assertTrue(out.contains("Hal slot 0: SUGAR x1"));
	}

	@Test
	void dropGuardKeepsToolTypesInAdminModeOnly() {
		play("join Ivo ladmin.admin", "join Jon", "say Ivo /admin", "hold Ivo 2", "hold Jon 0");
		for (String type : "LEVER IRON_FENCE FEATHER GOLD_SWORD STICK BONE SLIME_BALL RED_MUSHROOM SUGAR".split(" ")) {
			String out = play("give Ivo " + type + " 1 2", "drop Ivo", "give Jon " + type, "drop Jon", "status Ivo", "status Jon");
			// The warning is the very first output, so Jon's drop of the same type sends nothing.
			assertTrue(out.startsWith("[Ivo] §cVocê nao Pode Dropar Este Item\nIvo gamemode"), type);
			assertTrue(out.contains("Ivo slot 2: " + type + " x1"), type);
			// Jon has no slot lines left: out of admin mode the drop went through and emptied his
			// hand.
			assertFalse(out.contains("Jon slot"), type);
		}
		String out = play("give Ivo BEDROCK 1 2", "drop Ivo", "status Ivo");
		assertFalse(out.contains("Dropar") || out.contains("Ivo slot 2"));
	}

	@Test
	void quickLeverShowsTheAdminThenHidesAgainFiveTicksLater() {
		play("join Kai ladmin.admin", "join Lia ladmin.admin", "join Max", "say Kai /admin", "hold Kai 0");
		// Four ticks after the click the delayed step has not run: Kai is in survival but keeps
		// flight, and nobody hides Kai.
		String clicked = play("click Kai", "tick 4", "status Kai", "status Max");
		assertTrue(clicked.contains("Kai gamemode=SURVIVAL allowFlight=true flying=true"));
		assertFalse(clicked.contains("cannot see"));
		// The fifth tick runs iiiiIiI: creative again, hidden from Max, while Lia, who has
		// ladmin.admin, still sees Kai.
		String later = play("tick", "status Kai", "status Lia", "status Max");
		assertTrue(later.contains("Kai gamemode=CREATIVE allowFlight=true flying=true"));
		assertTrue(later.contains("Max cannot see: Kai"));
		assertFalse(later.contains("Lia cannot see"));
	}

	@Test
	void toolsActOnTheClickedPlayer() {
		play("join Ned ladmin.admin", "join Oto", "say Ned /admin");
		// Each tool acts on the clicked player by name: the mushroom in slot 7 makes Ned run
		// /autosoup Oto.
		assertTrue(play("hold Ned 7", "rightclick Ned Oto").contains("Ned issued server command: /autosoup Oto"));
		assertTrue(play("hold Ned 8", "rightclick Ned Oto").contains("Ned issued server command: /macrotest Oto"));
		// The probes cover the floor at y 74, the four walls around 0,75,0, the roof at y 77 and
		// the air at y 76, in the order of the six BEDROCK lines and one AIR line checked below.
		String cell = play("hold Ned 1", "rightclick Ned Oto", "status Oto",
				"block 0 74 0", "block 0 75 1", "block 1 75 0", "block 0 75 -1", "block -1 75 0", "block 0 77 0", "block 0 76 0");
		assertTrue(cell.startsWith("[Oto] sound EXPLODE\n[Ned] §aArena criada com §cOto\nOto gamemode"));
		assertTrue(cell.contains("at=world,0.5,75.0,0.45 "));
		assertTrue(cell.endsWith("BEDROCK\nBEDROCK\nBEDROCK\nBEDROCK\nBEDROCK\nBEDROCK\nAIR\n"));
		String inventory = play("hold Ned 4", "rightclick Ned Oto", "status Ned");
		assertTrue(inventory.contains("[Ned] §7Você abriu o inventario de §bOto"));
		assertTrue(inventory.contains("Ned has open: Oto"));
		assertTrue(play("hold Ned 3", "rightclick Ned Oto", "status Oto").contains("velocity=0.0,1.0,0.0"));
	}

	@Test
	void toolsDoNothingWhenRenamedOutOfAdminModeOrWithAnEmptyHand() {
		play("join Pia ladmin.admin", "join Rui", "join Ted", "say Pia /admin", "hold Pia 3");
		ItemStack feather = player("Pia").getItemInHand();
		ItemMeta meta = feather.getItemMeta();
		ItemStack named = new ItemStack(Material.FEATHER);
		named.setItemMeta(meta);
		player("Ted").getInventory().setItem(0, named);
		meta.setDisplayName("§aPena");
		// Pia's own feather is renamed, so its name no longer matches the tool, while Ted holds a
		// feather with the tool's meta but never entered admin mode.
		feather.setItemMeta(meta);
		// Nothing at all is printed: not for the renamed tool, not for Ted, and not for Pia's
		// empty slot 2.
		assertEquals("", play("rightclick Pia Rui", "rightclick Ted Rui", "hold Pia 2", "rightclick Pia Rui"));
		assertTrue(play("status Rui").contains("velocity=0.0,0.0,0.0"));
	}

	@Test
	void setvipSavesThePointAndVipTeleportsThereAfterARestart() throws Exception {
		String perms = " mundovip.setvip mundovip.ir";
		assertTrue(play("join Ugo" + perms, "say Ugo /vip").endsWith("[Ugo] §cA área VIP ainda não foi marcada.\n"));
		assertTrue(play("move Ugo 10.5 70 -3", "say Ugo /setvip").endsWith("[Ugo] §aÁrea VIP marcada!\n"));
		String saved = Files.readString(config());
		assertTrue(saved.startsWith("x: 10.5\n") && saved.endsWith("y: 70.0\nz: -3.0\npitch: 0.0\nyaw: 0.0\nworld: world\n"), saved);
		start();
		play("join Ugo" + perms);
		player("Ugo").setFallDistance(4);
		String out = play("say Ugo /vip", "status Ugo");
		assertTrue(out.contains("[Ugo] sound LEVEL_UP\n[Ugo] §aBem-vindo à área VIP!\n"));
		assertTrue(out.contains("allowFlight=true flying=false velocity=0.0,0.0,0.0 at=world,10.5,70.0,-3.0 yaw=0.0 pitch=0.0 fall=0.0"));
	}

	@Test
	void delvipRemovesThePoint() throws Exception {
		play("join Val mundovip.setvip mundovip.ir mundovip.remover", "say Val /setvip");
		assertTrue(play("say Val /delvip").endsWith("[Val] §aÁrea VIP removida!\n"));
		String saved = Files.readString(config());
		assertTrue(saved.startsWith("x: '-'\n") && saved.contains("y: '-'\nz: '-'\n"), saved);
		assertTrue(play("say Val /vip").endsWith("[Val] §cA área VIP ainda não foi marcada.\n"));
		play("say Val /setvip");
		// The console logs its messages without a name prefix, so the answer follows a bare line
		// break.
		assertTrue(play("console delvip").endsWith("\n§aÁrea VIP removida!\n"));
		assertTrue(Files.readString(config()).startsWith("x: '-'\n"));
	}

	@Test
	void vipCommandsWithoutPermissionAnswerWithTheirMessages() throws Exception {
		play("join Wil");
		assertTrue(play("say Wil /setvip").endsWith("[Wil] sound VILLAGER_NO\n[Wil] §cVocê não tem permissão para marcar a área VIP.\n"));
		assertTrue(play("say Wil /vip").endsWith("[Wil] sound VILLAGER_NO\n[Wil] §cApenas VIPs podem ir para a área VIP.\n"
				+ "[Wil] §7Compre seu VIP para entrar!\n"));
		assertTrue(play("say Wil /delvip").endsWith("[Wil] §cVocê não tem permissão para remover a área VIP.\n"));
		assertFalse(Files.readString(config()).contains("x: 0.5"));
	}
}
