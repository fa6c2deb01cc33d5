/*
 * Extends PdvConfModel with a fixed list of string pairs and three plain fields, and merges
 * outside settings into an existing property map. The two constructors differ only in what they
 * hand the superclass: 0 and false, or 300 and the caller's flag. init passes 267 pairs, one at a
 * time, to the inherited add; each key and value is either a string literal or the result of a
 * static helper on one of two imported classes. setMapPropPdv reads the map from getPropPdv and
 * overwrites only keys that map already holds, so keys it lacks are never added. The fields pdv,
 * descricao and mapaTeclas are private and only their accessors touch them; neither init nor
 * setMapPropPdv reads them.
 */
package evdemex.pdvconf.model;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;

import java.util.Map;

/**
 * add, getPropPdv and the meaning of the two constructor arguments all come from the superclass;
 * beyond the three fields below, this class keeps no state of its own.
 */
public class PdvConfLocalModel extends PdvConfModel {
    
	/**
	 * Java zero-initialises int fields and no constructor here sets it, so it reads 0 until setPdv
	 * is called.
	 */
	private int pdv;
	/**
	 * Starts as null, since nothing here supplies a default, so callers reading it must handle
	 * null.
	 */
	private String descricao;
	/**
	 * Like descricao, it is null until set and is stored exactly as given, with no parsing or
	 * validation here.
	 */
	private String mapaTeclas;
	
    /**
     * The fields of this class stay at their Java defaults; only the superclass receives values, 0
     * and false.
     */
    public PdvConfLocalModel(){
        super(0, false);
    }
    
    /**
     * The superclass gets 300 instead of 0, so new PdvConfLocalModel(false) and new
     * PdvConfLocalModel() pass superclass arguments that differ only in that first number.
     */
    public PdvConfLocalModel(boolean filial){
        // filial goes to the superclass unchanged; this class keeps no copy of it.
        super(300, filial);
    }
    
    /**
     * Overrides the superclass hook with 267 add calls in a row and no branching, so every run
     * makes the same calls in the same order. Java evaluates each call's arguments left to right
     * before add runs, so a helper that throws stops init at that call and skips every later add.
     */
    @Override
	protected void init() {
        // The first argument comes from a static helper on DespesaPorComprovante or
        // TransmissorRemoto, or is a literal. The two helpers mostly alternate from one line to
        // the next, but not strictly, and they are different methods, so swapping the class on a
        // line can change the string passed.
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        // The first pair whose second argument also comes from a helper rather than a literal.
        // Here the TransmissorRemoto helper runs before the DespesaPorComprovante one, both with
        // the same argument.
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        // The helper order is reversed from the earlier mixed pairs: DespesaPorComprovante
        // supplies the first argument and TransmissorRemoto the second.
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        // Both arguments are plain literals, with no helper involved. This literal-only form
        // recurs further down, including a run of eighteen calls and the final three.
        add("", "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        // Eighteen calls in a row with identical literal arguments. The superclass defines how add
        // treats repeated arguments, so removing or merging these can change its result.
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        // Six calls in a row with DespesaPorComprovante supplying the first argument and
        // TransmissorRemoto the second, the longest such run in the list.
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");
        add(DespesaPorComprovante.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add("", "");
        // Last call; init then returns without touching pdv, descricao or mapaTeclas.
        add("", "");
    }
    
	/**
	 * Returns the stored int unchanged, which is 0 if setPdv was never called.
	 */
	public int getPdv() {
		return pdv;
	}

	/**
	 * Stores any int, zero or negative included, with no range check.
	 */
	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

	/**
	 * Returns null until setDescricao has stored a value.
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Accepts null or any string and stores the reference directly.
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Returns the string exactly as it was set, or null if it never was.
	 */
	public String getMapaTeclas() {
		return mapaTeclas;
	}

	/**
	 * Keeps the given string unchanged; nothing here parses it, so its format is left to the
	 * caller.
	 */
	public void setMapaTeclas(String mapaTeclas) {
		this.mapaTeclas = mapaTeclas;
	}

	// Copia somente os valores das propriedades que o PDV ja conhece
	public void setMapPropPdv(Map<String, String> mapPdv) {
		// The writes go into whatever map getPropPdv returns, so if that is the model's own map,
		// the model changes in place. A null mapPdv throws NullPointerException at entrySet before
		// anything is written, and an empty one leaves propPdv untouched.
		Map<String, String> propPdv = getPropPdv();
		// Keys in a Map are unique, so each known key is written at most once per call.
		for (Map.Entry<String, String> map : mapPdv.entrySet()) {
			// For example, propPdv {A=1, B=2} and mapPdv {B=5, C=9} give {A=1, B=5}. C is skipped
			// because containsKey is false, so the key set of propPdv never grows.
			if (propPdv.containsKey(map.getKey())){
				// Replaces the old value for a known key without checking it, so a null value goes
				// straight to put, and the outcome depends on the type of map getPropPdv returns.
				propPdv.put(map.getKey(), map.getValue());
			}	
		}
	}
}
