/*
 * Holds the identification data of one item for record 0200. getLayout writes only the record
 * type, code, description, genre code and service code. unidadeMedida, ncm, tipoProdutoSef, origem
 * and insumos are kept only for callers through the getters and setters. insumos links this item
 * to its Registro0210 composition lines.
 */
package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.domain.pojo.enuns.TipoProdutoSef;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import java.util.ArrayList;
import java.util.List;

@RegistroSefAnotacao(registro="0200",descricao="TABELA DE IDENTIFICACAO DO ITEM")
public class Registro0200 extends RegistroSef implements RegistroSefBloco0{

	public static final long serialVersionUID = 4431368386636912733L;
	private String codigo;
	private String descricao;
	private String codigoGenero;
	private String codigoServicoLeiComplementar;
	private String unidadeMedida;
	private String ncm;
	private TipoProdutoSef tipoProdutoSef;
	/**
	 * Starts as an empty list, so getInsumos returns a list unless setInsumos(null) is called.
	 * getInsumos returns this same list, so callers can add children to it directly.
	 */
	private List<Registro0210> insumos = new ArrayList<Registro0210>();
	/**
	 * A primitive int, so it reads as 0 when never set.
	 */
	private int origem;

	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getCodigoGenero() {
		return codigoGenero;
	}
	public void setCodigoGenero(String codigoGenero) {
		this.codigoGenero = codigoGenero;
	}
	public String getCodigoServicoLeiComplementar() {
		return codigoServicoLeiComplementar;
	}
	public void setCodigoServicoLeiComplementar(String codigoServicoLeiComplementar) {
		this.codigoServicoLeiComplementar = codigoServicoLeiComplementar;
	}
	public String getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	public String getNcm() {
		return ncm;
	}
	public void setNcm(String ncm) {
		this.ncm = ncm;
	}
	public TipoProdutoSef getTipoProdutoSef() {
		return tipoProdutoSef;
	}
	public void setTipoProdutoSef(TipoProdutoSef tipoProdutoSef) {
		this.tipoProdutoSef = tipoProdutoSef;
	}
	public List<Registro0210> getInsumos() {
		return insumos;
	}
	public int getOrigem() {
		return origem;
	}
	public void setOrigem(int origem) {
		this.origem = origem;
	}
	/**
	 * This replaces the reference, so a list obtained from getInsumos earlier no longer reflects
	 * this record.
	 */
	public void setInsumos(List<Registro0210> insumos) {
		this.insumos = insumos;
	}
	@Override
	public String getLayout() {
		// The column order is fixed by the order of these calls. Inserting a field here shifts
		// every later column.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getCodigo());
		appendString(getSb(), getDescricao());
		appendString(getSb(), getCodigoGenero());
		appendString(getSb(), getCodigoServicoLeiComplementar());
		appendFim(getSb());
		return getSb().toString();
	}

}
