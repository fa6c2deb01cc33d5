package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

import java.io.Serializable;

/**
 * Classe Pojo que representa um atributo existente na classe Pojo mapeada com
 * sua tabela correspondente no banco.
 * 
 */
public class AtributoPojo implements Serializable {

	public static final long serialVersionUID = -8206775059706545016L;

	// atributo
	private String nomeAtributo;
	// nome identificador da coluna na tabela
	private String colunaTabela;
	// tipo do atributo: Long, String, etc...
	private Class<?> tipo;
	// indicar se o atributo é uma enumeracao
	private boolean enumeracao;
	// componente embutido na entidade
	private ComponentePojoNovo componente;
	// atributo carregado de forma lazy do banco
	private boolean BDLazy;

	private boolean replicarBinario;

	private boolean adicional;

	// atributo pai do componente
	private AtributoPojo paiComponente;

	public AtributoPojo() {

	}

	/**
	 * Construtor
	 * 
	 * @param nomeAtributo
	 *            nome do atributo
	 * @param colunaTabela
	 *            identificador da coluna existente na tabela
	 * @param tipo
	 *            tipo do atributo
	 */
	public AtributoPojo(String nomeAtributo, String colunaTabela, Class<?> tipo, boolean enumeracao,
			boolean adicionalParametro) {
		this.nomeAtributo = nomeAtributo;
		this.colunaTabela = colunaTabela;
		this.tipo = tipo;
		this.enumeracao = enumeracao;
		this.adicional = adicionalParametro;
	}

	public String getNomeAtributo() {
		return nomeAtributo;
	}

	public void setNomeAtributo(String nomeAtributo) {
		this.nomeAtributo = nomeAtributo;
	}

	public String getColunaTabela() {
		return colunaTabela;
	}

	public void setColunaTabela(String colunaTabela) {
		this.colunaTabela = colunaTabela;
	}

	public Class<?> getTipo() {
		return tipo;
	}

	public void setTipo(Class<?> tipo) {
		this.tipo = tipo;
	}

	public ComponentePojoNovo getComponente() {
		return componente;
	}

	public void setComponente(ComponentePojoNovo componente) {
		componente.setAtributo(this);
		this.componente = componente;
	}

	public boolean isEnumeracao() {
		return enumeracao;
	}

	public void setEnumeracao(boolean enumeracao) {
		this.enumeracao = enumeracao;
	}

	/**
	 * @return the bDLazy
	 */
	public boolean isBDLazy() {
		return BDLazy;
	}

	/**
	 * @param bDLazy
	 *            the bDLazy to set
	 */
	public void setBDLazy(boolean bDLazy) {
		this.BDLazy = bDLazy;
	}

	/**
	 * @return the replicarBinario
	 */
	public boolean isReplicarBinario() {
		return replicarBinario;
	}

	/**
	 * @param replicarBinario
	 *            the replicarBinario to set
	 */
	public void setReplicarBinario(boolean replicarBinario) {
		this.replicarBinario = replicarBinario;
	}

	public boolean isAdicional() {
		return adicional;
	}

	public void setAdicional(boolean adicional) {
		this.adicional = adicional;
	}

	public AtributoPojo getPaiComponente() {
		return paiComponente;
	}

	public void setPaiComponente(AtributoPojo paiComponente) {
		this.paiComponente = paiComponente;
	}

	@Override
	public String toString() {
		if (!nomeAtributo.equals(colunaTabela))
			return new StringBuilder().insert(3 >> 2, this.nomeAtributo)
					.append(EmitenteIMendes.IiIIiiiiiiIiiI("")).append(this.colunaTabela).toString();
		else
			return nomeAtributo;
	}

	// verifica se usará a funcao de millis
	public boolean isUsarFuncaoMillis() {
		return (!UnicoSistema.isWeb()
				&& this.getNomeAtributo().equalsIgnoreCase(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) ? (4 ^ 5) != 0
						: false;
	}
}
