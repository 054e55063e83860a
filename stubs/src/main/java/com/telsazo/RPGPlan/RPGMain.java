// Stand-in for RPGPlan: the plug-in's entry point; instance and api are never null (the host renews them at stop).
package com.telsazo.RPGPlan;

public class RPGMain {
	public static RPGMain instance = new RPGMain();
	public static RPGApi api = new RPGApi();

	public RPGApi getRPGManager() {
		return api;
	}
}
