/*
 * Holds an id, a description and a code for record 0400, writes them in that order, and reports a
 * missing description. Unlike the other records here, getLayout writes into a new local
 * StringBuilder instead of getSb(). Each call therefore returns only this record's line.
 */
package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import java.util.List;

@RegistroSefAnotacao(registro = "0400", descricao = "")
public class Registro0400 extends RegistroSef implements RegistroSefBloco0 {

	public static final long serialVersionUID = -643692203851105245L;
	
	private String id;
	private String descricao;
	private String codigo;
	
	/**
	 * @return o id
	 */
	public String getIdNatureza() {
		return id;
	}
	/**
	 * @param id O id a ser configurado
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return o descricao
	 */
	public String getDescricao() {
		return descricao;
	}
	/**
	 * @param descricao O descricao a ser configurado
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	/**
	 * @return o codigo
	 */
	public String getCodigo() {
		return codigo;
	}
	/**
	 * @param codigo O codigo a ser configurado
	 */
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	@Override
	public String getLayout() {
		// A fresh builder on each call, so calling getLayout twice gives the same line.
		StringBuilder linha = new StringBuilder();
		appendString(linha, getRegistro());
		appendString(linha, getIdNatureza());
		appendString(linha, getDescricao());
		appendString(linha, getCodigo());
		appendFim(linha);
		return linha.toString();
	}
	
	@Override
	public List<SefException> validarRegistro() throws SefException {
		// A null or whitespace-only description adds one error whose text ends with the code. A
		// null code is concatenated as the text "null". The excecoes field is then returned.
		if(getDescricao()==null || getDescricao().trim().isEmpty()){
			this.getExcecoes().add(new SefException(DAVPDVFacade.IiIIiiiiiiIiiI (""), this.getClass(), 
					NotasConsultadas.IiIIiiiiiiIiiI ("") + getCodigo()));
		}
		return excecoes;
	}

}
