package unnamed;

/**
 * Battery code of an app, a decimal integer.
 * bit 0: drains the battery fast; bit 1: starts itself to run in the background.
 */
public class BatteryCode {
	private int code = 0;

	public BatteryCode(String code) {
		try {
			// Null, blank or non-numeric text falls back to 0, which means no flags. "3" sets both
			// flags.
			this.code = Integer.parseInt(code.trim());
		} catch (Exception e) {
			this.code = 0;
		}
	}

	public boolean isFastBattery() {
		return (code & 1) != 0;
	}

	public boolean isAutoRun() {
		return (code & 2) != 0;
	}
}
