/*
 * Holds the settings that shape how a service order behaves for a filial. These cover its type,
 * on/off switches for features and required technicians, and how the key field of the serviced
 * object is labelled, typed and masked. They also cover the kind of billing generated, the CFOPs
 * and fiscal document models to use, and whether the credit limit is checked. Every field except
 * the billing type is read and written directly; that getter falls back to NFE. Fields under
 * @BDTransient carry CFOP codes, a template description and Extras that the class never fills from
 * the persisted ids.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoChaveObjeto;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoConfOrdemServico;

public class ConfiguracaoOrdemServico extends AbstractPojo {
	public static final long serialVersionUID = 1L;
	/**
	 * A compile-time constant fixed at false for all instances; since the compiler copies such
	 * constants into the classes that read them, changing it means recompiling those classes too.
	 */
	public static final boolean duplicarCampos = false;

	private Long id;

	private Long idFilial;

	private String descricao;

	private TipoConfiguracaoOrdemServico tipo;

	/**
	 * All feature switches from here to pedirPrimeiroObjeto are primitive booleans, so a new
	 * configuration starts with every one of them off until its setter runs.
	 */
	private boolean usarGarantia;

	private boolean usarAtendimento;

	private boolean usarDescricaoServicos;

	private boolean usarDataHoraEntradaSaida;

	private boolean usarCaracteristicas;

	private boolean usarFotos;

	private boolean usarArquivos;

	private boolean usarArea;

	private boolean usarTipoProblema;

	private boolean usarPrioridade;

	private boolean mostrarCamposFinalizarItem;

	/**
	 * tecnicoObrigatorio and tecnicoObrigatorioServico are separate flags with separate accessors;
	 * setting one leaves the other untouched.
	 */
	private boolean tecnicoObrigatorio;

	private boolean tecnicoObrigatorioServico;

	private boolean pedirPrimeiroObjeto;

	/**
	 * These three fields describe the key field of the object: its label, its type and its mask.
	 * Each is null until set, and nothing in this class checks that the mask fits the type.
	 */
	private String descricaoCampoChave;

	private TipoCampoChaveObjeto tipoCampoChave;

	private String mascaraCampoChave;

	private TipoObjetoConfOrdemServico tipoObjeto;

	/**
	 * Left null on construction; getTipoGeracaoFaturamentoOS supplies the default, so read it
	 * through the getter rather than the field.
	 */
	private TipoGeracaoFaturamentoOrdemServico tipoGeracaoFaturamentoOS;

	private Long idCFOPInternaProduto;

	@BDTransient
	private String codigoCFOPInternaProduto;

	private Long idCFOPExternaProduto;

	@BDTransient
	private String codigoCFOPExternaProduto;

	private Long idCFOPInternaServico;

	@BDTransient
	private String codigoCFOPInternaServico;

	private Long idCFOPExternaServico;

	@BDTransient
	private String codigoCFOPExternaServico;

	private Long idCFOPInternaServicoST;

	@BDTransient
	private String codigoCFOPInternaServicoST;

	private Long idCFOPExternaServicoST;

	@BDTransient
	private String codigoCFOPExternaServicoST;

	/**
	 * The NF-e and NFS-e model ids are independent of each other; either may be null, since no
	 * constructor or default sets them.
	 */
	private Long idModeloNfe;

	private Long idModeloNfse;

	private boolean validarLimiteCredito;

	/**
	 * Transient label that, when present, takes precedence over descricao in toString.
	 */
	@BDTransient
	private String descricaoTemplate;

	@BDTransient
	private Extras extrasOS;

	@BDTransient
	private Extras extrasObjeto;

	/**
	 * Override AbstractPojo's id accessors, backing them with the id field declared here.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(final Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}

	/**
	 * The boolean accessors use the is/set naming, so tools that read JavaBean properties see each
	 * one as a boolean property named after its field.
	 */
	public boolean isUsarGarantia() {
		return usarGarantia;
	}

	public void setUsarGarantia(final boolean usarGarantia) {
		this.usarGarantia = usarGarantia;
	}

	public boolean isUsarAtendimento() {
		return usarAtendimento;
	}

	public void setUsarAtendimento(final boolean usarAtendimento) {
		this.usarAtendimento = usarAtendimento;
	}

	public boolean isUsarFotos() {
		return usarFotos;
	}

	public void setUsarFotos(final boolean usarFotos) {
		this.usarFotos = usarFotos;
	}

	public boolean isMostrarCamposFinalizarItem() {
		return mostrarCamposFinalizarItem;
	}

	public void setMostrarCamposFinalizarItem(final boolean mostrarCamposFinalizarItem) {
		this.mostrarCamposFinalizarItem = mostrarCamposFinalizarItem;
	}

	public boolean isPedirPrimeiroObjeto() {
		return pedirPrimeiroObjeto;
	}

	public void setPedirPrimeiroObjeto(final boolean pedirPrimeiroObjeto) {
		this.pedirPrimeiroObjeto = pedirPrimeiroObjeto;
	}

	public TipoObjetoConfOrdemServico getTipoObjeto() {
		return tipoObjeto;
	}

	public void setTipoObjeto(final TipoObjetoConfOrdemServico tipoObjeto) {
		this.tipoObjeto = tipoObjeto;
	}

	public boolean isUsarArea() {
		return usarArea;
	}

	public void setUsarArea(final boolean usarArea) {
		this.usarArea = usarArea;
	}

	public boolean isUsarPrioridade() {
		return usarPrioridade;
	}

	public void setUsarPrioridade(final boolean usarPrioridade) {
		this.usarPrioridade = usarPrioridade;
	}

	public boolean isUsarDescricaoServicos() {
		return usarDescricaoServicos;
	}

	public void setUsarDescricaoServicos(final boolean usarDescricaoServicos) {
		this.usarDescricaoServicos = usarDescricaoServicos;
	}

	public String getDescricaoCampoChave() {
		return descricaoCampoChave;
	}

	public void setDescricaoCampoChave(final String descricaoCampoChave) {
		this.descricaoCampoChave = descricaoCampoChave;
	}

	public TipoCampoChaveObjeto getTipoCampoChave() {
		return tipoCampoChave;
	}

	public void setTipoCampoChave(final TipoCampoChaveObjeto tipoCampoChave) {
		this.tipoCampoChave = tipoCampoChave;
	}

	public String getMascaraCampoChave() {
		return mascaraCampoChave;
	}

	public void setMascaraCampoChave(final String mascaraCampoChave) {
		this.mascaraCampoChave = mascaraCampoChave;
	}

	public boolean isUsarDataHoraEntradaSaida() {
		return usarDataHoraEntradaSaida;
	}

	public void setUsarDataHoraEntradaSaida(final boolean usarDataHoraEntradaSaida) {
		this.usarDataHoraEntradaSaida = usarDataHoraEntradaSaida;
	}

	public boolean isUsarTipoProblema() {
		return usarTipoProblema;
	}

	public void setUsarTipoProblema(final boolean usarTipoProblema) {
		this.usarTipoProblema = usarTipoProblema;
	}

	public String getDescricaoTemplate() {
		return descricaoTemplate;
	}

	public void setDescricaoTemplate(final String descricaoTemplate) {
		this.descricaoTemplate = descricaoTemplate;
	}

	/**
	 * Lazily defaults the billing type: a null field is set to NFE and kept, so after one read the
	 * object holds NFE. Calling setTipoGeracaoFaturamentoOS(null) clears it and the next read
	 * restores NFE, while any other value set earlier is returned as it is.
	 */
	public TipoGeracaoFaturamentoOrdemServico getTipoGeracaoFaturamentoOS() {
		if (tipoGeracaoFaturamentoOS == null) {
			this.tipoGeracaoFaturamentoOS = TipoGeracaoFaturamentoOrdemServico.NFE;
		}
		return tipoGeracaoFaturamentoOS;
	}

	public void setTipoGeracaoFaturamentoOS(final TipoGeracaoFaturamentoOrdemServico tipoGeracaoFaturamentoOS) {
		this.tipoGeracaoFaturamentoOS = tipoGeracaoFaturamentoOS;
	}

	public Long getIdCFOPInternaProduto() {
		return idCFOPInternaProduto;
	}

	public void setIdCFOPInternaProduto(final Long idCFOPInternaProduto) {
		this.idCFOPInternaProduto = idCFOPInternaProduto;
	}

	public Long getIdCFOPExternaProduto() {
		return idCFOPExternaProduto;
	}

	public void setIdCFOPExternaProduto(final Long idCFOPExternaProduto) {
		this.idCFOPExternaProduto = idCFOPExternaProduto;
	}

	public Long getIdCFOPInternaServico() {
		return idCFOPInternaServico;
	}

	public void setIdCFOPInternaServico(final Long idCFOPInternaServico) {
		this.idCFOPInternaServico = idCFOPInternaServico;
	}

	public Long getIdCFOPExternaServico() {
		return idCFOPExternaServico;
	}

	public void setIdCFOPExternaServico(final Long idCFOPExternaServico) {
		this.idCFOPExternaServico = idCFOPExternaServico;
	}

	public Long getIdCFOPExternaServicoST() {
		return idCFOPExternaServicoST;
	}

	public void setIdCFOPExternaServicoST(final Long idCFOPExternaServicoST) {
		this.idCFOPExternaServicoST = idCFOPExternaServicoST;
	}

	public Long getIdCFOPInternaServicoST() {
		return idCFOPInternaServicoST;
	}

	public void setIdCFOPInternaServicoST(final Long idCFOPInternaServicoST) {
		this.idCFOPInternaServicoST = idCFOPInternaServicoST;
	}

	public Long getIdModeloNfe() {
		return idModeloNfe;
	}

	public void setIdModeloNfe(final Long idModeloNfe) {
		this.idModeloNfe = idModeloNfe;
	}

	public Long getIdModeloNfse() {
		return idModeloNfse;
	}

	public void setIdModeloNfse(final Long idModeloNfse) {
		this.idModeloNfse = idModeloNfse;
	}

	public boolean isUsarCaracteristicas() {
		return usarCaracteristicas;
	}

	public void setUsarCaracteristicas(final boolean usarCaracteristicas) {
		this.usarCaracteristicas = usarCaracteristicas;
	}

	/**
	 * Returns the stored value with no default, unlike getTipoGeracaoFaturamentoOS, so it can be
	 * null.
	 */
	public TipoConfiguracaoOrdemServico getTipo() {
		return tipo;
	}

	public void setTipo(final TipoConfiguracaoOrdemServico tipo) {
		this.tipo = tipo;
	}

	@Override
	public String toString() {
		// Picks the label shown for this configuration. If descricaoTemplate holds a template
		// name, that name is returned even when descricao is also set. If descricaoTemplate is
		// null, the result is descricao, which may itself be null.
		if (descricaoTemplate != null) {
			return this.descricaoTemplate;
		} else {
			return descricao;
		}
	}

	public boolean isTecnicoObrigatorio() {
		return tecnicoObrigatorio;
	}

	public void setTecnicoObrigatorio(final boolean tecnicoObrigatorio) {
		this.tecnicoObrigatorio = tecnicoObrigatorio;
	}

	public boolean isTecnicoObrigatorioServico() {
		return tecnicoObrigatorioServico;
	}

	public void setTecnicoObrigatorioServico(final boolean tecnicoObrigatorioServico) {
		this.tecnicoObrigatorioServico = tecnicoObrigatorioServico;
	}

	public boolean isUsarArquivos() {
		return usarArquivos;
	}

	public void setUsarArquivos(final boolean usarArquivos) {
		this.usarArquivos = usarArquivos;
	}

	/**
	 * Returns false for any configuration where the setter never ran, since the field is a
	 * primitive boolean.
	 */
	public boolean isValidarLimiteCredito() {
		return validarLimiteCredito;
	}

	public void setValidarLimiteCredito(final boolean validarLimiteCredito) {
		this.validarLimiteCredito = validarLimiteCredito;
	}

	/**
	 * @return the extrasOS
	 */
	public Extras getExtrasOS() {
		return extrasOS;
	}

	/**
	 * @param extrasOS
	 *            the extrasOS to set
	 */
	public void setExtrasOS(final Extras extrasOS) {
		this.extrasOS = extrasOS;
	}

	/**
	 * @return the extrasObjeto
	 */
	public Extras getExtrasObjeto() {
		return extrasObjeto;
	}

	/**
	 * @param extrasObjeto
	 *            the extrasObjeto to set
	 */
	public void setExtrasObjeto(final Extras extrasObjeto) {
		this.extrasObjeto = extrasObjeto;
	}

	/**
	 * The code getters only return what was set on this object; none of them looks up or derives
	 * the code from its matching CFOP id.
	 */
	public String getCodigoCFOPInternaProduto() {
		return codigoCFOPInternaProduto;
	}

	public void setCodigoCFOPInternaProduto(final String codigoCFOPInternaProduto) {
		this.codigoCFOPInternaProduto = codigoCFOPInternaProduto;
	}

	public String getCodigoCFOPExternaProduto() {
		return codigoCFOPExternaProduto;
	}

	public void setCodigoCFOPExternaProduto(final String codigoCFOPExternaProduto) {
		this.codigoCFOPExternaProduto = codigoCFOPExternaProduto;
	}

	public String getCodigoCFOPInternaServico() {
		return codigoCFOPInternaServico;
	}

	public void setCodigoCFOPInternaServico(final String codigoCFOPInternaServico) {
		this.codigoCFOPInternaServico = codigoCFOPInternaServico;
	}

	public String getCodigoCFOPExternaServico() {
		return codigoCFOPExternaServico;
	}

	public void setCodigoCFOPExternaServico(final String codigoCFOPExternaServico) {
		this.codigoCFOPExternaServico = codigoCFOPExternaServico;
	}

	public String getCodigoCFOPInternaServicoST() {
		return codigoCFOPInternaServicoST;
	}

	public void setCodigoCFOPInternaServicoST(final String codigoCFOPInternaServicoST) {
		this.codigoCFOPInternaServicoST = codigoCFOPInternaServicoST;
	}

	public String getCodigoCFOPExternaServicoST() {
		return codigoCFOPExternaServicoST;
	}

	public void setCodigoCFOPExternaServicoST(final String codigoCFOPExternaServicoST) {
		this.codigoCFOPExternaServicoST = codigoCFOPExternaServicoST;
	}

}
