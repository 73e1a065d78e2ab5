/*
 * A Bukkit plugin that runs a /joke command: it shows saved jokes or featured jokes in turn, lets
 * permitted senders add jokes to the config, reloads the config and prints help. Jokes, messages,
 * the prefix and the cooldown length all come from the plugin config. One counter walks both joke
 * lists for every sender. A per-name map of submit times limits how often a sender can add a joke;
 * several branches clear that entry.
 */
package me.renvetor.jokes;

import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Jokes extends JavaPlugin{
	
	
	
	
	/**
	 * Read once, when the plugin object is built. Later config reloads leave it unchanged.
	 */
	public String pre = getConfig().getString("prefix");
	
	
	public void onEnable(){
		System.out.print("---------------------------------");
		System.out.print("-                               -");
		System.out.print("-   [Jokes] Has been Enabled    -");
		System.out.print("-                               -");
		System.out.print("---------------------------------");
		
		
		// The defaults come from the bundled config, so any key missing from the saved file gets
		// filled in when it is saved next.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		
	}
	
	public void onDisable(){
		System.out.print("---------------------------------");
		System.out.print("-                               -");
		System.out.print("-  [Jokes] Has been Disabled    -");
		System.out.print("-                               -");
		System.out.print("---------------------------------");
	}
	
	
	
	
	
//Part 2 - The commands themself
  public HashMap<String, Long> cooldowns = new HashMap<String, Long>();
		    /**
		     * One position shared by every sender and by both the normal and the featured list, so
		     * each call moves on from wherever the last one left off.
		     */
		    private int i = 0;
	/**
	 * Always returns true, so Bukkit never shows the command's usage text. Subcommands are chosen
	 * by the first argument. Reload, help, a disabled featured list and unknown words all fall
	 * through to the submit check and the bypass check.
	 */
	public boolean onCommand(CommandSender player, Command cmd, String label, String[] args){
		
		if(label.equalsIgnoreCase("joke")){
			if(args.length == 0){
				List<String> list = getConfig().getStringList("Jokes");

				if ((list == null) || (list.isEmpty()))
				{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',pre +" &cNo Jokes SetUp! Create one by doing: &3/joke submit <joke>"));
					return true; }

				// The counter moves before the read. With three jokes, a fresh plugin shows index
				// 1, then 2, then 0. With one joke it goes to 1, is reset to 0, and shows that
				// joke.
				this.i += 1;
				if (this.i >= list.size()) {
					this.i = 0;
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',list.get(this.i)));

				return true;
				
			} else if (args.length == 1){
				if(args[0].equalsIgnoreCase("featured")){
					
					if( this.getConfig().getBoolean("Jokes Featured enabled") != true){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&',pre +" &cThat feature has been disabled"));	
					}else{	
						List<String> jokeOTW = getConfig().getStringList("Jokes Featured");

						if ((jokeOTW == null) || (jokeOTW.isEmpty()))
						{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',pre +" &cThere are no Featured Jokes Here yet! Do &3/joke submit <joke> &cto possibly make it into the featured list of jokes!"));
							return true; 
						}
						// The counter is wrapped by this list's size. Switching between lists of
						// different sizes can skip entries or restart at 0.
						this.i += 1;
						if (this.i >= jokeOTW.size()) {
							this.i = 0;
						}
						player.sendMessage(ChatColor.translateAlternateColorCodes('&',jokeOTW.get(this.i)));
						
						return true;
						
					}
				}
				if(args[0].equalsIgnoreCase("reload")){
					if(!player.hasPermission("joke.reload")){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', pre + " &r" +this.getConfig().getString("No Reload Perm")));
						// Failing a reload still clears the sender's submit cooldown.
						this.cooldowns.remove(player.getName());
						return true;
					}else{
					this.reloadConfig();
					this.cooldowns.remove(player.getName());
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', pre + " &r" +this.getConfig().getString("Yes Reload Perm")));	

					}}
				if(args[0].equalsIgnoreCase("help")){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3&l=--=--=--=--=--=--=--=--=--=--=" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "                       &c&lJoke" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', " " ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aCommands: --" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', " " ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3/joke submit &6Submit a joke to the Server's list" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3/joke &6View a Joke from the Server's list" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3/joke featured &6View the Featured Jokes list" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3/joke reload &6Reload the Jokes Config" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', " " ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aPermissions: --" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', " " ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cjoke.submit &8- &3/joke submit" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cjoke.reload &8- &3/joke reload" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo Permission &8- &3/joke" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo Permission &8- &3/joke featured" ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', " " ));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3&l=--=--=--=--=--=--=--=--=--=--=" ));
					
				}
			}
			// Every path with no arguments has already returned, so args[0] exists here.
			if(args[0].equalsIgnoreCase("submit")){
				if(player.hasPermission("joke.submit")){
					if(args.length == 1){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', pre + " &r" +this.getConfig().getString("Joke Submit Msg Fail")));	
						cooldowns.remove(player.getName());
						return true;
					} else if (args.length >=2){
						
						// Measured in seconds, read fresh on each submit.
						int cooldownTime = getConfig().getInt("Cooldown Time");
						if (cooldowns.containsKey(player.getName())) {
					        // Both times are cut to whole seconds. If the last submit was at
					        // 10,000 ms, the cooldown is 30 and the time now is 25,000 ms, the
					        // result is 10 + 30 - 25 = 15 seconds left.
					        long secondsLeft = ((cooldowns.get(player.getName()) / 1000) + cooldownTime) - (System.currentTimeMillis() / 1000);
					        if (secondsLeft > 0) {
					          // Still cooling down
					          player.sendMessage(ChatColor.translateAlternateColorCodes('&',pre + " &cYou have to wait for &6" +secondsLeft + " &cmore second(s)!")); return true; }
					      }
					      // No cooldown found or cooldown has expired, save new cooldown
					      cooldowns.put(player.getName(), System.currentTimeMillis());
						
						
						List<String> list = getConfig().getStringList("Jokes");
						StringBuilder sb = new StringBuilder();
						// Joins the words after "submit", each followed by a space. "/joke submit
						// why not" gives "why not " before the author tag.
						for(int i = 1; i < args.length; i++) {
						sb.append(args[i] + " ");
						}
						sb.append(ChatColor.translateAlternateColorCodes('&' , " &8- &3BY: &e&o") + player.getName());
						// Stored with colour codes already turned into colours, so later displays
						// show the text as saved.
						list.add(ChatColor.translateAlternateColorCodes('&', "&2" + sb.toString()));	
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', pre + " &r" +this.getConfig().getString("Joke Submit Msg")));
						// Writes the whole list back, saves it to disk, then reloads, so the next
						// /joke reads the new entry.
						getConfig().set("Jokes", list);
						saveConfig();
						reloadConfig();
						
						
						
					}}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&',pre +" &r" +this.getConfig().getString("Joke Submit No Perm")));
						cooldowns.remove(player.getName());
					}			
	}		
		}
			//END OF SUBMITING JOKES <----
			
			//this bypasses the cool down timer if you have the perm
			if(player.hasPermission("joke.bypasstime")){
				// Runs after any branch that did not return. It drops a bypass holder's fresh
				// submit time, so they never have to wait.
				cooldowns.remove(player.getName());
				
				
			}
			
				
		
		return true;
	} 
}
