// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, enables it and
// serves console lines, with "recipes" in place of a look at the crafting table.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    public static void main(String[] args) throws Exception {
        run(new File("."), new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    public static void run(File dir, BufferedReader in, PrintStream out) throws Exception {
        Map<String, Object> yml = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        Map<?, ?> commands = (Map<?, ?>) yml.get("commands");
        String name = (String) yml.get("name");

        Bukkit.clearRecipes(); // a newly started server has no recipes
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(dir, "plugins/" + name));
        plugin.onEnable();

        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ");
            if (commands.containsKey(words[0])) {
                String[] args = Arrays.copyOfRange(words, 1, words.length);
                plugin.onCommand(out::println, new Command(words[0]), words[0], args);
            } else if (words[0].equals("recipes")) {
                Bukkit.recipeIterator().forEachRemaining(out::println);
            } else {
                out.println("Unknown command");
            }
        }
    }
}
