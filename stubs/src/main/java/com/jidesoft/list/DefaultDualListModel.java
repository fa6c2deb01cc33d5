// Stand-in for the commercial JIDE list DefaultDualListModel (not served by any registry): the list model of a dual list; here a DefaultListModel.
package com.jidesoft.list;

import javax.swing.DefaultListModel;

public class DefaultDualListModel<E> extends DefaultListModel<E> {

	private static final long serialVersionUID = 1L;
}
