/*
 * Builds a form panel that creates, edits or displays one cost center. The constructor works out
 * the hierarchy level from the parent (one deeper than the parent, or 1 with no parent), gets that
 * level's mask and character count, builds the fields, and then either fills them from the given
 * record or suggests the next extended code. The validators on the extended-code, group and
 * reduced-code fields check them against stored records. The group validator also fills in the
 * group and reduced code. getObjeto copies the field values back into a CentroCusto for the caller
 * to save.
 */
package br.telnerio.desktop.modulo.financeiro.centrocusto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCustoGrupo;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CodigoReduzidoCentroCustoGrupoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.ShortCutUtil;

import java.math.BigDecimal;

public class CentroCustoView extends UnicoFormPanel<CentroCusto> {

	/**
	 * Holds the record being edited. For transaction 0, getObjeto replaces it with a new instance
	 * on every call, so it is never null.
	 */
	CentroCusto centroCusto;
	private CentroCusto centroCustoPai;
	/**
	 * Filled by the group validator with the group record it found for the entered group number;
	 * getGrupoCodigoReduzido exposes it.
	 */
	CodigoReduzidoCentroCustoGrupo grupoCodigoReduzido;
	private ConfiguracaoCentroCusto configuracao;
	private UnicoCheckBox checkInativa;
	private UnicoEnumComboBox<TipoCentroCusto> comboTipoConta;

	private UnicoNumberField editGrupo;
	UnicoNumberField editCodigoReduzido;
	private UnicoMaskField editCodigoExtenso;
	private UnicoTextField editDescricao;

	/**
	 * Mask for the current level. It must be set before any field getter runs, because
	 * getEditCodigoExtenso builds its mask field from it.
	 */
	String mascara;
	private int qtdCaracteres;
	/**
	 * Mode chosen by the caller: 0 creates a record, 2 locks every filled field, and 1 locks the
	 * code fields while leaving the description, type and inactive flag editable.
	 */
	private int transacao;

	public CentroCustoView(final int tipoTransacao, final CentroCusto pai, final CentroCusto centro, final ConfiguracaoCentroCusto configuracao){
		super();
	    transacao = tipoTransacao;
		// A null record is replaced by an empty one, so the rest of the class never has to test
		// for it.
		CentroCusto centroCusto = centro;
		if(centroCusto == null){
			centroCusto = new CentroCusto();
		}
		this.centroCustoPai = pai;
		this.centroCusto = centroCusto;
		this.configuracao = configuracao;
		objetoPojoOriginal = centroCusto;

		int nivel = 1;

		if(pai != null){
			// For example, a parent at level 2 gives a child at level 3, which picks the mask and
			// character count of level 3.
			nivel = pai.getNivelCentro() + 1;
		}
		mascara = CentroCustoRN.getInstance().getMascara(nivel, configuracao);
		qtdCaracteres = CentroCustoRN.getInstance().getQuantidadeCaracteres(nivel, configuracao);
		initComponentes(tipoTransacao);
		// transação 0 é inclusão: sugere o próximo código extenso
		if(tipoTransacao != 0){
			atualizaComponentes();
		}else{
			getEditCodigoExtenso().setValor(CentroCustoRN.getInstance().buscaCodigoExtenso(configuracao, pai, nivel, Contexto.getInstance().getFilial().getIdEmpresa()));
		}
	}
	private void initComponentes(final int tipoTransacao) {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditCodigoExtenso(), qtdCaracteres, false, true);

		// The group field appears only when creating a record. In the other modes it is never
		// shown, and its validator does not run.
		if(tipoTransacao == 0){
			form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditGrupo(), 3, false, true);
		}

		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditCodigoReduzido(), 10, false, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditDescricao(), 42, false, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboTipoConta(), 18, false, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getCheckInativa(), 17, false, false);

		add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), form, true);
	}

	@Override
	public CentroCusto getObjeto() throws UnicoMensagemUsuarioException {
		// When creating, a new object is built on each call with the parent's id and level. In the
		// other modes the record passed to the constructor is changed in place.
		if(transacao == 0){
			centroCusto = new CentroCusto();
			if(centroCustoPai != null){
				centroCusto.setIdCentroCustoPai(centroCustoPai.getId());
				centroCusto.setNivelCentro(centroCustoPai.getNivelCentro() + 1);
			}
			else{
				centroCusto.setNivelCentro(1);
			}
		}
		String codigoExtenso = (String)getEditCodigoExtenso().getValor();
		// Must run before limpaMascara, because the level parts are split from the masked text.
		setValoresPorNiveis(codigoExtenso);
		if(codigoExtenso != null){
			codigoExtenso = Util.limpaMascara(codigoExtenso, mascara);
		}
		centroCusto.setCodigoExtenso(codigoExtenso);
		String numero;
		BigDecimal codigoReduzido = getEditCodigoReduzido().getValor();
		if(codigoReduzido != null){
			// The number is parsed again as text to store a plain integer string, for example 42
			// becomes "42". A value with a fraction, or one outside int range, would throw
			// NumberFormatException.
			numero = Integer.valueOf(codigoReduzido.toString()).toString();
			centroCusto.setCodigoReduzido(numero);
		}
		else{
			centroCusto.setCodigoReduzido(null);
		}
		centroCusto.setDescricao(getEditDescricao().getValorString());
		centroCusto.setTipoCentroCusto((TipoCentroCusto)getComboTipoConta().getSelectedItem());
		centroCusto.setInativa(getCheckInativa().isSelected());
		// The company always comes from the current branch in Contexto, not from the record that
		// was passed in.
		centroCusto.setIdEmpresa(Contexto.getInstance().getFilial().getIdEmpresa());
		return centroCusto;
	}

	private void atualizaComponentes(){
		if(centroCusto != null){
			getEditCodigoExtenso().setValor(centroCusto.getCodigoExtenso());
			// The stored reduced code goes through Util.apenasNumeros and Integer.valueOf, so a
			// code that yields no parsable digits would throw here.
			getEditCodigoReduzido().setValor(Integer.valueOf(Util.apenasNumeros(centroCusto.getCodigoReduzido())));
			getEditDescricao().setValor(centroCusto.getDescricao());
			getComboTipoConta().setValor(centroCusto.getTipoCentroCusto());
			getCheckInativa().setValor(centroCusto.isInativa());
			if(transacao == 2){
				getEditCodigoExtenso().setEnabled(false);
				getEditCodigoReduzido().setEnabled(false);
				getEditDescricao().setEnabled(false);
				getComboTipoConta().setEnabled(false);
				getCheckInativa().setEnabled(false);
			}
			// In mode 1, getEditGrupo creates the group field just to disable it, because that
			// field was never added to the form.
			if(transacao == 1){
				getEditGrupo().setEnabled(false);
				getEditCodigoReduzido().setEnabled(false);
				getEditCodigoExtenso().setEnabled(false);
			}
		}
	}

	private UnicoMaskField getEditCodigoExtenso(){
		if(editCodigoExtenso == null){
			editCodigoExtenso = new UnicoMaskField(mascara, ShortCutUtil.IIiiIiiiiIIii(""));
			editCodigoExtenso.setObrigatorio(true);
			// The checks run in order: not empty, unique, correct part lengths, matching the
			// parent, and then the group is inferred. Any failure stops the later checks.
			editCodigoExtenso.addValidador(new UnicoValidadorListener() {

				@Override
				public void validaCampo(final UnicoFormComponent componente,
						final String valor) throws UnicoMensagemUsuarioException {
					if (valor == null || valor.isEmpty()){
						throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
					}
					CentroCusto centroCusto = CentroCustoRN.getInstance().buscaCentroCusto(Util.limpaMascara(valor, mascara), Contexto.getInstance().getFilial().getIdEmpresa());
					Long id = null;
					if(CentroCustoView.this.centroCusto != null){
						id = CentroCustoView.this.centroCusto.getId();
					}
					// A stored center with the same code is rejected unless it has the same id as
					// the record being edited, so an edit can keep its own code.
					if(centroCusto != null && !centroCusto.getId().equals(id)){
						throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
					}
					validaCodigoNivel(valor);
					if(!contaPertencePai(valor)){
						throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
					}
					// The first character must be a digit, or Integer.valueOf throws. For example,
					// a code starting with 3 gives group 3.
					String codigoGrupo = valor.substring(0, 1);
					Integer grupo = Integer.valueOf(codigoGrupo);
					// The group is inferred only when the group field is empty or zero, so a value
					// the user typed is never overwritten.
					if(getEditGrupo().getValor() == null || getEditGrupo().getValor().compareTo(BigDecimal.ZERO) == 0){
						// primeiro dígito zero: o grupo vem do último dígito da primeira parte
						if (grupo.equals(0)) {
							String[] partes = valor.split(ControleFactory.IIiiIiiiiIIii(""));
							for (int i = 0; i < 1; i++) {
								String parte = partes[i];
								// Takes the last character of the first part. For example, a first
								// part of "05" gives group 5.
								codigoGrupo = parte.substring(parte.length() - 1, parte.length());
								grupo = Integer.valueOf(codigoGrupo);
							}
						}
						getEditGrupo().setValor(grupo);
					}
				}
			});
		}
		return editCodigoExtenso;
	}

	public UnicoNumberField getEditGrupo() {
		if (editGrupo == null) {
			editGrupo = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			editGrupo.setObrigatorio(true);
			editGrupo.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent componente, final String valor)
						throws UnicoMensagemUsuarioException {
					if(Util.stringNullOrEmpty(valor)){
						throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
					}
					// Text that is not a whole number makes Integer.valueOf throw
					// NumberFormatException before any range check.
					Integer grupo = Integer.valueOf(valor);
					int tamanho = CodigoReduzidoCentroCustoGrupoRN.getInstance().getTamanhoMaximo();
					// The allowed range is inclusive on both ends: 0 up to the maximum reported by
					// CodigoReduzidoCentroCustoGrupoRN.
					if(grupo < 0 || grupo > tamanho){
						throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
					}
					CodigoReduzidoCentroCustoGrupo codigoReduzido = CodigoReduzidoCentroCustoGrupoRN.getInstance().buscaGrupoCodigoReduzido(Contexto.getInstance().getFilial().getIdEmpresa(), grupo);
					if(codigoReduzido == null){
						throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
					}
					// The group is stored before the counter check, so it stays set even when the
					// next check rejects the group.
					grupoCodigoReduzido = codigoReduzido;
					if(codigoReduzido.getContadorAtual() == null || codigoReduzido.getContadorAtual() == 0){
						throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
					}
					// The group's current counter is used as the reduced code only when that field
					// is empty or zero, which keeps a code the user entered.
					if(Util.bigDecimalNullOrZero(getEditCodigoReduzido().getValor()) ){
						getEditCodigoReduzido().setValor(codigoReduzido.getContadorAtual());
					}
				}
			});

		}
		return editGrupo;
	}

	public UnicoNumberField getEditCodigoReduzido() {
		if (editCodigoReduzido == null) {
			editCodigoReduzido = new UnicoNumberField("", ShortCutUtil.IIiiIiiiiIIii(""));
			editCodigoReduzido.setObrigatorio(true);
			editCodigoReduzido.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(final UnicoFormComponent componente,
										final String valor) throws UnicoMensagemUsuarioException {
					if(Util.stringNullOrEmpty(valor)){
						throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
					}
					 // The lookup uses the field's numeric value, not the raw text. Any center
					 // already holding this reduced code in the company is rejected, including the
					 // record being edited.
					 CentroCusto centroCustoCodigo = CentroCustoRN.getInstance().buscaCentroCustoPorCodigoReduzido(editCodigoReduzido.getValor().toString(), Contexto.getInstance().getFilial().getIdEmpresa());
					if(centroCustoCodigo != null){
						throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return editCodigoReduzido;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(40, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}

	public UnicoEnumComboBox<TipoCentroCusto> getComboTipoConta() {
		if (comboTipoConta == null) {
			comboTipoConta = new UnicoEnumComboBox<TipoCentroCusto>(TipoCentroCusto.class, ShortCutUtil.IIiiIiiiiIIii(""));
			comboTipoConta.setObrigatorio(true);
		}
		return comboTipoConta;
	}

	public UnicoCheckBox getCheckInativa() {
		if(checkInativa == null){
			checkInativa = new UnicoCheckBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
		}
		return checkInativa;
	}

	/**
	 * Splits the code into level parts. Part i must have a trimmed length equal to the count
	 * configured for level i+1, and the error names that level number. For example, the third part
	 * is checked against the level 3 count.
	 */
	final void validaCodigoNivel(final String codigo) throws UnicoMensagemUsuarioException{
		String[] partes = codigo.split(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		for (int i = 0; i < partes.length; i++) {
			String parte = partes[i];
			int nivel = CentroCustoRN.getInstance().getQuantidadePorNivel(i+1, configuracao);
			if(parte.trim().length() != nivel){
				throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + (i+1));
			}
		}
	}

	/**
	 * Compares the first N parts of the code, where N is the parent's level, with the parent's own
	 * part for each level. BeanUtil reads each part from a property whose name ends in the level
	 * number. With no parent, every code is accepted.
	 */
	final boolean contaPertencePai(final String codigo){
		boolean toReturn = true;
		if(centroCustoPai != null){
			String[] partes = codigo.split(ShortCutUtil.IIiiIiiiiIIii(""));
			for (int i = 0; i < centroCustoPai.getNivelCentro(); i++) {
				String parte = partes[i];
				if(!parte.equals(BeanUtil.get(centroCustoPai, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + (i+1)))){
					toReturn = false;
					break;
				}
			}
		}
		return toReturn;
	}

	/**
	 * With no parent, the whole masked code is stored as level 1. Otherwise each split part i is
	 * written through BeanUtil to the property for level i+1.
	 */
	private void setValoresPorNiveis(final String codigoExtenso) {
		if(centroCustoPai == null){
			centroCusto.setNumeroNivel1(codigoExtenso);
		}else{
			String[] partes = codigoExtenso.split(ShortCutUtil.IIiiIiiiiIIii(""));

			for (int i = 0; i < partes.length; i++) {
					BeanUtil.set(centroCusto, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + (i+1), partes[i]);
			}

		}

	}

	public CodigoReduzidoCentroCustoGrupo getGrupoCodigoReduzido() {
		return grupoCodigoReduzido;
	}

}
