/*
 * Clamps a value into 0..bounds: clamp(-3, 10) is 0 and clamp(12, 10) is 10.
 */
package unnamed;

public final class IntClamp
{
	public static int clamp(int currentX, int bounds)
	{
		if (currentX <= 0)
			return 0;
		else if (currentX >= bounds)
			return bounds;
		else
			return currentX;

	}
}
