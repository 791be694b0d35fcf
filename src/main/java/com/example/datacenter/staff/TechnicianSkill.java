package com.example.datacenter.staff;

/**
 * A trained ability a hired technician can hold, with its training cost and the wage
 * increase it brings.
 */
public enum TechnicianSkill {

	/**
	 * Costs and wage increases are in cents: 2_500 is 25.00 to train, and 75 adds 0.75 to the
	 * wage.
	 */
	OVERCLOCKING("overclocking", 2_500, 75),   // -> set blade cabinets to their safe overclock step
	UPGRADING  ("upgrading",     3_000, 100),   // -> replace upgradable parts
	CLEANING   ("cleaning",      1_500, 50),    // -> blow the dust out of thermal machines
	REFURBISHING("refurbishing", 4_000, 125),
	PURCHASING  ("purchasing",   3_500, 100),    // -> buy replacement parts
	COOLING     ("cooling",      4_500, 125),    // -> hold each room fan to the room temperature
	DIAGNOSIS   ("diagnosis",    6_000, 175),    // -> replace parts failing, not failed
	COOLANT	    ("coolant",      3_500, 100),   // -> fix coolant leaks
	STOCKTAKING	(	"stocktaking",	  3_000, 75),  // -> may buy parts that are not yet defective
	RETASKING	(	"retasking",	  7_000, 200),  // -> switch rigs to the best paying algorithm
	RACKING	(	"racking",	  2_500, 75),  // -> fill empty bays with servers
	SELLING	("selling",	  2_000, 50),
	TEACHING("teaching",		9_000, 250),
	MAINTENANCE("maintenance",		5_000, 150),
	;

	/**
	 * The number of skills, equal to values().length.
	 */
	public static final int COUNT = values().length;

	private final String id;
	private final long trainingCostCents;
	private final long wageIncreaseCents;
	private final boolean acts;

	TechnicianSkill(String id, long trainingCostCents, long wageIncreaseCents) {
		this.id = id;
		this.trainingCostCents = trainingCostCents;
		this.wageIncreaseCents = wageIncreaseCents;
		// Every constant built by this constructor has acts set to true.
		this.acts = true;
	}
	
	public boolean acts() {
		return acts;
	}

	public String id() {
		return id;
	}

	/** What training this skill costs. */
	public long trainingCostCents() {
		return trainingCostCents;
	}

	/** What this skill adds to the technician's wage. */
	public long wageIncreaseCents() {
		return wageIncreaseCents;
	}

	public String translationKey() {
		return "skill.datacenter." + id;
	}

	/**
	 * Translation key of the skill's one-line description.
	 */
	public String descriptionKey() {
		return translationKey() + ".desc";
	}

	/**
	 * Looks skills up by their id string, not by ordinal, and returns null for an unknown id.
	 */
	public static TechnicianSkill byId(String id) {
		for (TechnicianSkill skill : values()) {
			if (skill.id.equals(id)) return skill;
		}
		return null;
	}

}
