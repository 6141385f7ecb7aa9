package uk.eldatra.swiftrocket.core;

/**
 * A class which can contain any type of value and will store it as an object.  It also
 * contains an int describing the type of value that is stored.  This can be used to quickly
 * cast the value to the correct object type.
 *
 */
public class TaggedValue {

	private Object payload;
	/**
	 * The type is fixed at construction but is never checked against the payload. Callers choose
	 * the cast from it.
	 */
	private final int type;

	public TaggedValue( int type, Object payload)
	{
		this.type = type;
		this.payload = payload;
	}

	public Object getPayload() {
		return payload;
	}

	public int getType() {
		return type;
	}
}
