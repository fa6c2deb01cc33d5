// Stand-in for the Itautec SCOPE TEF SDK structure stDados (not served by any registry): the collected value handed back to the SDK.
package com.itautec.scope;

public class stDados {

	public String Work;
}
