package me.yourname.customrecipe;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

class BetterCustomRecipesTest {

    // Gson reads recipe files leniently, so the JSON here goes unquoted.
    static final String STICK = "shape: [A], ingredients: {A: STICK}}";
    /**
     * Expected twice at the end of the reload test, once for the bare command and once for the
     * extra argument.
     */
    static final String USAGE = "§cUsage: /customrecipe reload\n";

    @TempDir
    File dir;

    void write(String name, String json) throws IOException {
        File recipes = new File(dir, "plugins/BetterCustomRecipes/recipes");
        recipes.mkdirs();
        Files.writeString(new File(recipes, name).toPath(), json);
    }

    // Starts the plug-in as the start command does; returns what the console showed.
    String run(BufferedReader console) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream flushes on every line and uses UTF-8 so that § and ✔ survive, and toString
        // decodes with the same charset.
        StandInServer.run(dir, console, new PrintStream(out, true, UTF_8));
        return out.toString(UTF_8);
    }

    String start(String lines) throws Exception {
        return run(new BufferedReader(new StringReader(lines)));
    }

    @Test
    void firstStartWritesExampleOnceAndLoadsIt() throws Exception {
        // Nothing exists in dir yet, so this first start must create the example file and list its
        // recipe.
        assertEquals("bettercustomrecipes:example [ABC, DEF, GHI] {A=STONE, B=STONE, C=STONE, D=STONE,"
                + " E=STONE, F=STONE, G=STONE, H=STONE, I=STONE} -> 1 DIAMOND name=§aExample Diamond"
                + " lore=[§7This is an example recipe] enchants={DURABILITY=3}\n", start("recipes"));

        // Overwriting the example file before the second start shows that the plug-in reads an
        // existing file rather than writing it again.
        write("example.json", "{result: GOLD_INGOT, amount: 4, " + STICK);
        assertEquals("bettercustomrecipes:example [A] {A=STICK} -> 4 GOLD_INGOT name=null lore=null enchants={}\n",
                start("recipes"));
    }

    @Test
    void loadsRecipeFileAsWritten() throws Exception {
        write("sword.json", "{result: 'minecraft:diamond_sword', amount: 2, name: '&bBlade', lore: ['&7Sharp'],"
                + " enchants: {damage_all: 5}, " + STICK);
        // The check uses contains because the example recipe is listed too. The "minecraft:"
        // prefix is dropped, & becomes §, and the enchantment name is upper-cased.
        assertTrue(start("recipes").contains("bettercustomrecipes:sword [A] {A=STICK} -> 2 DIAMOND_SWORD"
                + " name=§bBlade lore=[§7Sharp] enchants={DAMAGE_ALL=5}\n"));
    }

    @Test
    void reloadPicksUpFolderChangesAndAnswers() throws Exception {
        write("old.json", "{result: STONE, " + STICK);
        String lines = "recipes\ncustomrecipe reload\nrecipes\ncustomrecipe\ncustomrecipe reload now";
        // Splitting on the success message leaves parts[0] with output from before the reload and
        // parts[1] with output from after it.
        String[] parts = run(new BufferedReader(new StringReader(lines)) {
            int read;

            @Override
            public String readLine() throws IOException {
                // Changed between the first look and the reload, as an owner would.
                if (++read == 2) {
                    // The second readLine fetches "customrecipe reload", so the folder changes
                    // after the first listing and before the reload.
                    new File(dir, "plugins/BetterCustomRecipes/recipes/old.json").delete();
                    write("new.json", "{result: STONE, " + STICK);
                }
                return super.readLine();
            }
        }).split("§a✔ Recipes reloaded successfully!\n");

        assertTrue(parts[0].contains(":old ") && !parts[0].contains(":new "));
        assertTrue(parts[1].contains(":new ") && !parts[1].contains(":old ") && parts[1].contains(":example "));
        // There is no "stop" line, so the loop ends when readLine returns null after the last
        // line.
        assertTrue(parts[1].endsWith(USAGE + USAGE));
    }

    @Test
    void badEntriesAreLeftOutAndBadFilesSkipped() throws Exception {
        // The recipe keeps only C=STICK: the unknown material, the empty ingredient and the
        // unknown enchantment are each dropped.
        write("partial.json", "{result: STONE, shape: [AB, CD], ingredients: {A: NOPE, B: '', C: STICK},"
                + " enchants: {nope: 1}}");
        write("unknown.json", "{result: NOPE, " + STICK);
        write("Bad Name.json", "{result: STONE, " + STICK);
        write("noresult.json", "{" + STICK);
        write("badshape.json", "{result: STONE, shape: [ABCD], ingredients: {A: STICK}}");
        write("broken.json", "{result:");
        write("notes.txt", "{result: STONE, " + STICK);

        String listed = start("recipes");
        assertEquals(2, listed.split("\n").length);
        assertTrue(listed.contains("bettercustomrecipes:partial [AB, CD] {C=STICK} -> 1 STONE name=null"));
    }
}
