// Stand-in for the Itautec SCOPE TEF SDK structure StParamCheque (not served by any registry): cheque data read by the SDK.
package com.itautec.scope;

public class StParamCheque {
}
