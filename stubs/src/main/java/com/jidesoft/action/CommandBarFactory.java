// Stand-in for the commercial JIDE action CommandBarFactory (not served by any registry): base class of the application's builder of command bars; the builder itself makes the bars.
package com.jidesoft.action;

public class CommandBarFactory {
}
