/*
 * Maps a state code to a new InscricaoEstadual validator for that state. getInstance compares uf
 * against one key per branch, each key taken from MensagemRetornoCampoItau.IiIIiiiiiiIiiI or
 * OrderItem.IiIIiiiiiiIiiI, and builds the class named in the first branch that matches. No
 * instance is cached or shared between calls, so each call returns its own object.
 */
package br.telnerio.commons.core.util.ie;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

/**
 * Declared abstract and holding only a static method, so callers use getInstance directly and
 * never create the factory itself.
 */
public abstract class InscricaoEstadualFactory {

	/**
	 * Comparison uses equalsIgnoreCase, so differences in letter case in uf do not matter, and a
	 * null uf matches no branch because equalsIgnoreCase returns false for null. When nothing
	 * matches the method returns null, so callers must check the result before calling validar on
	 * it.
	 */
	public static InscricaoEstadual getInstance(String uf) {
		InscricaoEstadual instance = null;

		// Branches are tested top to bottom and the first match wins; the branches after it are
		// not evaluated.
		if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualAC();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualAL();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualAP();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualAM();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualBA();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualCE();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualDF();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualES();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualGO();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualMA();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualMT();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualMS();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualMG();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualPA();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualPB();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualPR();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualPE();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualPI();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualRJ();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualRN();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualRS();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualRO();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualRR();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualSC();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualSP();
		} else if (OrderItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualSE();
		} else if (MensagemRetornoCampoItau.IiIIiiiiiiIiiI("").equalsIgnoreCase(uf)) {
			instance = new InscricaoEstadualTO();
		}

		// Still null here if uf matched none of the keys.
		return instance;
	}

}
