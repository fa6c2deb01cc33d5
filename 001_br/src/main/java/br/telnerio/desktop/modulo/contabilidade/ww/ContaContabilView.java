/*
 * Builds the Swing form that creates, edits or shows one accounting account, and turns its fields
 * back into that account. The constructor works out the account level from the parent and the mask
 * and width for that level. It lays out the form with initComponents and then either loads an
 * existing account through atualizaComponentes or, when transacao is 0, proposes the next extended
 * code and reduced code. Field validators check the extended code for duplicates, per-level piece
 * lengths and the parent prefix, and they fill the group and reduced code fields as side effects.
 * getObjeto copies the fields into the account, splitting the extended code into per-level
 * properties before the mask is removed.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabilGrupo;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ContaContabilReferencial;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.CodigoReduzidoContaContabilGrupoRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilReferencialRN;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.contabilidade.prompt.UnicoPromptTextFieldContaContabilReferencial;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Objects;

import javax.swing.AbstractAction;

/**
 * The type parameter ties the base panel to ContaContabil, and getObjeto is the override that
 * produces it.
 */
public class ContaContabilView extends UnicoFormPanel<ContaContabil> {
	public static final long serialVersionUID = 8751557412151455005L;
	/**
	 * Account being edited. When transacao is 0, getObjeto replaces it with a fresh instance, and
	 * the validators that read its id see that new object from then on.
	 */
	private ContaContabil conta;
	/**
	 * Null for a root account. It decides the level, whether the centro de custo and encerra
	 * exercicio boxes are enabled, how the extended code is split and which prefix
	 * contaPertencePai demands.
	 */
	private final ContaContabil contaPai;
	/**
	 * Mode flag: 0 runs the insertion path, 2 makes every edit field read-only, and 1 locks only
	 * the group and code fields.
	 */
	private final int transacao;
	private final Long idExercicioContabil;

	private UnicoMaskField editCodigoExtenso;
	private UnicoNumberField editGrupo;
	private UnicoNumberField editCodigoReduzido;
	private UnicoTextField editDescricao;
	UnicoEnumComboBox<TipoContaContabil> comboTipoConta;
	private UnicoCheckBox checkInativa;
	private UnicoCheckBox checkGrupoTemCentroCusto;
	private UnicoCheckBox checkGrupoEncerraExercicio;
	/**
	 * Mask and width of the extended code field. Both are resolved for the account's level in the
	 * constructor, before any getter builds the field that uses them.
	 */
	private final String mascara;
	private final int quantidadeCaracteres;
	private final ConfiguracaoContabilidade configuracao;
	/**
	 * Group most recently found by the group field validator, exposed through getGrupoCodigo.
	 */
	private CodigoReduzidoContaContabilGrupo grupoCodigo;
	private UnicoEnumComboBox<NaturezaContaContabil> comboNatureza;
	private UnicoPromptTextFieldContaContabilReferencial editContaReferencial;
	private UnicoDateField editDataCadastro;
	private UnicoDateField editDataUltimaAlteracao;
	private UnicoTextField editCodigoContaReferencial;

	public ContaContabilView(int transacao, ContaContabil contaPai, ContaContabil contaAtual,
			Long idExercicioContabil, ConfiguracaoContabilidade configuracao) {
		super();
		if (contaAtual == null) {
			contaAtual = new ContaContabil();
		}

		this.conta = contaAtual;
		// The clone is taken before any field is filled, so the superclass holds the account as it
		// was when the form opened.
		this.objetoPojoOriginal = ContaContabilRN.getInstance().clonar(contaAtual);
		this.contaPai = contaPai;
		this.transacao = transacao;
		this.idExercicioContabil = idExercicioContabil;
		this.configuracao = configuracao;
		// The level stays 1 unless there is a parent and the reduced code configuration is on. For
		// example, a parent at level 2 then gives level 3.
		int nivel = 1;
		if (contaPai != null && isUtilizaConfiguracaoCodigoReduzido()) {
			nivel = contaPai.getNivelConta() + 1;
		}
		this.mascara = ContaContabilRN.getInstance().getMascaraExercicioContabil(nivel, configuracao);
		this.quantidadeCaracteres = ContaContabilRN.getInstance().getQuantidadeCaracteres(nivel, idExercicioContabil);

		// Se pai for nulo eu habilito o checkbox de encerra exercício.
		if (contaPai == null) {
			getCheckGrupoEncerraExercicio().setEnabled(true);
			getCheckGrupoTemCentroCusto().setEnabled(true);
		} else {
			// A child account starts with its parent's centro de custo choice, and the box stays
			// disabled because only root accounts enable it.
			getCheckGrupoTemCentroCusto().setSelected(contaPai.isGrupoTemCentroCusto());
		}

		// The layout must come after mascara and quantidadeCaracteres are assigned, because it
		// creates the extended code field with that mask and width.
		initComponents();
		
		// Editing or viewing loads the stored values and applies the lock rules. The early return
		// below keeps those values from being overwritten by proposed codes.
		if (transacao != 0) {
			atualizaComponentes();
		}

		if (transacao != 0) {
			return;
		}

		// Se for inserção então iremos pegar o próximo código do exercicio
		getEditCodigoExtenso().setValor(ContaContabilRN.getInstance().buscaCodigoExtenso(
				isUtilizaConfiguracaoCodigoReduzido() ? contaPai : null,
				idExercicioContabil, isUtilizaConfiguracaoCodigoReduzido() ? nivel : 0,
				Contexto.getInstance().getFilial().getIdEmpresa()));
		// Without the configuration, the reduced code is proposed here. It uses the current
		// counter of group 1, or, when that group is not found, the extended code text parsed as a
		// long.
		if (!isUtilizaConfiguracaoCodigoReduzido()) {
			try {
				CodigoReduzidoContaContabilGrupo grupoCodigo = CodigoReduzidoContaContabilGrupoRN.getInstance()
						.buscaGrupoCodigoReduzido(Contexto.getInstance().getSessao(), 1);
				if (grupoCodigo != null) {
					getEditCodigoReduzido().setValor(grupoCodigo.getContadorAtual());
				} else {
					getEditCodigoReduzido().setValor(Long.parseLong(getEditCodigoExtenso().getValorString()));
				}
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	/**
	 * Reads a boolean branch property on every call instead of caching it, so the constructor,
	 * layout and validators each see the current setting.
	 */
	public boolean isUtilizaConfiguracaoCodigoReduzido() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                635);

	}

	/**
	 * Builds a single form with the fields in display order and adds it to the panel.
	 */
	public void initComponents() {
		setTitulo(PainelMensagemHTML.IIiiIiiiiIIii(""));
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                PainelMensagemHTML.IIiiIiiiiIIii(""),
                getEditCodigoExtenso(), quantidadeCaracteres, false, true);
		// The group field is shown only when inserting with the reduced code configuration on. It
		// is still created lazily elsewhere, for example by the extended code validator and by
		// mode 1 in atualizaComponentes.
		if (transacao == 0 && isUtilizaConfiguracaoCodigoReduzido()) {
			form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    PainelMensagemHTML.IIiiIiiiiIIii(""),
                    getEditGrupo(), 3, false, true);
		}
		form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                PainelMensagemHTML.IIiiIiiiiIIii(""),
                getEditCodigoReduzido(), 18, false, true);
        form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                PainelMensagemHTML.IIiiIiiiiIIii(""), getEditDescricao(),
                42, false, true);
        form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                PainelMensagemHTML.IIiiIiiiiIIii(""), getComboTipoConta(), 18, false,
                true);
        form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                PainelMensagemHTML.IIiiIiiiiIIii(""), getComboNatureza(), 23, false,
                true);
        form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                PainelMensagemHTML.IIiiIiiiiIIii(""), getEditCodigoContaReferencial(), 40, false,
                true);
        form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "",
                getCheckGrupoTemCentroCusto(), 35, false, false);
		
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null,
                getCheckInativa(), 20, false, true);

		// The two date fields appear only when this branch property is on, but getObjeto copies
		// their values either way.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
				497)) {
			form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    PainelMensagemHTML.IIiiIiiiiIIii(""),
                    getEditDataCadastro(), 15, false, true);
			form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    PainelMensagemHTML.IIiiIiiiiIIii(""),
                    getEditDataUltimaAlteracao(), 15, false, false);
		}

		add(WhatsAppEnvio.IIiiIiiiiIIii(""), form, true);
	}

	/**
	 * On insertion, a new account is built and linked to the parent at the parent's level plus
	 * one, or at level 1 for a root, and to the exercise. In the other modes the loaded account is
	 * updated in place.
	 */
	@Override
	public ContaContabil getObjeto() throws UnicoMensagemUsuarioException {

		if (transacao == 0) {
			conta = new ContaContabil();

			if (contaPai != null) {
				conta.setIdContaPai(contaPai.getId());
				conta.setNivelConta(contaPai.getNivelConta() + 1);
			} else {
				conta.setNivelConta(1);
			}

			conta.setIdExercicioContabil(idExercicioContabil);
		}

		// The split into levels runs on the still formatted value; only after that is the mask
		// removed to give the stored code.
		String codigoExtensoFormatado = (String) getEditCodigoExtenso().getValor();
		// Separa campos da máscara por níveis
		getValoresPorNiveis(codigoExtensoFormatado);
		// Limpar máscara do codigoExtenso para salvar no banco
		if (codigoExtensoFormatado != null) {
			codigoExtensoFormatado = Util.limpaMascara(codigoExtensoFormatado, mascara);
		}

		conta.setCodigoExtenso(codigoExtensoFormatado);

		// The reduced code passes through Long so that it is stored as plain digits; a field value
		// of 42 is saved as "42". An empty field stores null.
		if (this.getEditCodigoReduzido().getValor() != null) {
			BigDecimal codigoReduzido = this.getEditCodigoReduzido().getValor();
			conta.setCodigoReduzido(String.valueOf(Long.parseLong(codigoReduzido.toString())));
		} else {
			conta.setCodigoReduzido(null);
		}
		
		conta.setDescricao(getEditDescricao().getValorString());
		conta.setTipoContaContabil((TipoContaContabil) getComboTipoConta().getSelectedItem());
		conta.setInativa(getCheckInativa().isSelected());
		conta.setGrupoEncerraExercicio(getCheckGrupoEncerraExercicio().isSelected());
		conta.setGrupoTemCentroCusto(getCheckGrupoTemCentroCusto().isSelected());
		conta.setNatureza((NaturezaContaContabil) getComboNatureza().getSelectedItem());
		// Only the id of the chosen referential account is kept, and no selection stores null.
		conta.setIdContaReferencial(getEditContaReferencial().getValor() != null ? 
				getEditContaReferencial().getValor().getId() : null);
		// The company always comes from the current branch, not from the loaded account.
		conta.setIdEmpresa(Contexto.getInstance().getFilial().getIdEmpresa());
		conta.setDataCadastro(getEditDataCadastro().getLocalDate());
		conta.setDataUltimaAlteracao(getEditDataUltimaAlteracao().getLocalDate());
		conta.setCodigoContaReferencial(getEditCodigoContaReferencial().getValorString());

		return conta;
	}

	/**
	 * Copies the account into the fields and then applies the mode rules; it does nothing when
	 * conta is null.
	 */
	public void atualizaComponentes() {
		if (conta != null) {
			getEditCodigoExtenso().setValor(conta.getCodigoExtenso());
			this.getEditCodigoReduzido().setValor(Long.parseLong(conta.getCodigoReduzido()));
			getEditDescricao().setValor(conta.getDescricao());
			getComboTipoConta().setValor(conta.getTipoContaContabil());
			getCheckInativa().setValor(conta.isInativa());
			getCheckGrupoEncerraExercicio().setValor(conta.isGrupoEncerraExercicio());
			getCheckGrupoTemCentroCusto().setValor(conta.isGrupoTemCentroCusto());
			getComboNatureza().setValor(conta.getNatureza());
			getEditDataCadastro().setValor(conta.getDataCadastro());
			getEditDataUltimaAlteracao().setValor(conta.getDataUltimaAlteracao());
			getEditCodigoContaReferencial().setValor(conta.getCodigoContaReferencial());
			// An id of 0 is treated like having no referential account, and the prompt is cleared.
			if (conta.getIdContaReferencial() != null && !conta.getIdContaReferencial().equals(0L)) {
				ContaContabilReferencial contaContabilReferencial = ContaContabilReferencialRN
						.getInstance().buscarPorId(conta.getIdContaReferencial());
				getEditContaReferencial().setValor(contaContabilReferencial);
			} else {
				getEditContaReferencial().setValor((ContaContabilReferencial)null);
			}
			// Outside mode 2, the referential prompt is enabled only for ANALITICA accounts, the
			// same rule the type combo listener keeps afterwards.
			if (transacao != 2) {
				getEditContaReferencial().setEnabled(Objects.equals(getComboTipoConta().getSelectedItem(), TipoContaContabil.ANALITICA));
			}
			if (transacao == 2) {
				getEditCodigoExtenso().setEnabled(false);
				getEditCodigoReduzido().setEnabled(false);
				getEditDescricao().setEnabled(false);
				getComboTipoConta().setEnabled(false);
				getCheckInativa().setEnabled(false);
				getCheckGrupoEncerraExercicio().setEnabled(false);
				getCheckGrupoTemCentroCusto().setEnabled(false);
				getComboNatureza().setEnabled(false);
				getEditContaReferencial().setEnabled(false);
				getEditCodigoContaReferencial().setEnabled(false);
			} else if (transacao == 1) {
				getEditGrupo().setEnabled(false);
				getEditCodigoReduzido().setEnabled(false);
				getEditCodigoExtenso().setEnabled(false);
			}
		}
	}

	/**
	 * A root account stores the whole formatted code as level 1. For a child, each piece of the
	 * split is written by reflection to a property whose name ends with its 1-based position, so a
	 * three-piece code fills levels 1 to 3.
	 */
	public void getValoresPorNiveis(String codigoExtensoFormatado) {
		if (contaPai == null) {
			conta.setNumeroNivel1(codigoExtensoFormatado);
		} else {
			String splitArray[] = codigoExtensoFormatado.split(PainelMensagemHTML.IIiiIiiiiIIii(""));
			for (int i = 0; i < splitArray.length; i++) {
                BeanUtil.set(conta, WhatsAppEnvio.IIiiIiiiiIIii("")
                        + (i + 1), splitArray[i]);
			}
		}
	}

	public UnicoMaskField getEditCodigoExtenso() {
		if (editCodigoExtenso == null) {
			editCodigoExtenso = new UnicoMaskField(mascara, PainelMensagemHTML.IIiiIiiiiIIii(""));
			editCodigoExtenso.setObrigatorio(true);
			// Checks run in this order: empty value, duplicate code in the exercise, piece length
			// per level, parent prefix. Last, the group field is filled as a side effect.
			editCodigoExtenso.addValidador((UnicoFormComponent component, String value) -> {
                if (value == null || value.isEmpty()) {
                    throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""),
                            WhatsAppEnvio.IIiiIiiiiIIii(""));
                }

                ContaContabil contaBd = ContaContabilRN.getInstance().buscaContaContabil(
                        Contexto.getInstance().getSessao(),
                        Util.limpaMascara(value, mascara),
                        idExercicioContabil);

                Long id = null;
                if (conta != null) {
                    id = conta.getId();
                }

                // An account already stored with the same unmasked code passes only if it has this
                // account's id, which lets an edit keep its own code.
                if (contaBd != null && !contaBd.getId().equals(id)) {
                    throw new UnicoMensagemUsuarioException(
                            PainelMensagemHTML.IIiiIiiiiIIii(""),
                            WhatsAppEnvio.IIiiIiiiiIIii(""));
                }
                ConfiguracaoContabilidade configuracao = this.configuracao;
                String[] split = value.split(PainelMensagemHTML.IIiiIiiiiIIii(""));
                // Each piece i must have, once trimmed, exactly the length configured for level
                // i+1.
                for (int i = 0; i < split.length; i++) {
                    String campoConta = split[i];
                    int quantidade = ContaContabilRN.getInstance().getQuantidadePorNivel(i + 1, configuracao);
                    if (campoConta.trim().length() != quantidade) {
                        throw new UnicoMensagemUsuarioException(WhatsAppEnvio.IIiiIiiiiIIii(""),
                                PainelMensagemHTML.IIiiIiiiiIIii("") + (i + 1));
                    }
                }

                if (!contaPertencePai(value)) {
                    throw new UnicoMensagemUsuarioException(WhatsAppEnvio.IIiiIiiiiIIii(""),
                            PainelMensagemHTML.IIiiIiiiiIIii(""));

                }

                // The group comes from the first character unless the group field already holds a
                // non-zero value. A leading 0 switches to the last character of the first piece,
                // so a first piece of 03 gives group 3.
                Integer codigoGrupo = Integer.valueOf(value.substring(0, 1));
                if (getEditGrupo().getValor() == null
                        || getEditGrupo().getValor().compareTo(BigDecimal.ZERO) == 0) {
                    if (codigoGrupo.equals(0)) {
                        split = value.split(WhatsAppEnvio.IIiiIiiiiIIii(""));
                        for (int i = 0; i < 1; i++) {
                            String campoConta = split[i];
                            codigoGrupo = Integer.valueOf(campoConta.substring(campoConta.length() - 1));
                        }
                    }
                    getEditGrupo().setValor(codigoGrupo);
                }

            });
		}
		return editCodigoExtenso;
	}

	/**
	 * Returns true for a root account or when the configuration is off. Otherwise each parent
	 * piece, read by reflection for levels 1 up to the parent's level, must equal the piece in the
	 * same position. A child of a level 2 parent must therefore repeat its first two pieces.
	 */
	public boolean contaPertencePai(String value) {
		if (contaPai != null && isUtilizaConfiguracaoCodigoReduzido()) {
			String[] valores = value.split(WhatsAppEnvio.IIiiIiiiiIIii(""));
			for (int i = 0; i < contaPai.getNivelConta(); i++) {
				if (!valores[i].equals(BeanUtil.get(contaPai, PainelMensagemHTML.IIiiIiiiiIIii("") + (i + 1),
						new Object[0]))) {
					return false;
				}
			}
		}

		return true;
	}

	public UnicoNumberField getEditGrupo() {
		if (editGrupo == null) {
			editGrupo = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
			editGrupo.setObrigatorio(true);
			// Accepts a group only if it lies between 0 and the configured maximum, exists, and
			// has a non-zero counter.
			editGrupo.addValidador((UnicoFormComponent component, String value) -> {
                if (value == null || value.isEmpty()) {
                    throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""),
                            WhatsAppEnvio.IIiiIiiiiIIii(""));
                } else {
                    // Vamos buscar o grupo pra ver se ele existe
                    Integer codigoGrupoContabil = Integer.parseInt(value);
                    if (codigoGrupoContabil < 0 || codigoGrupoContabil > CodigoReduzidoContaContabilGrupoRN.getInstance()
                            .getTamanhoMaximo()) {
                        throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""),
                                WhatsAppEnvio.IIiiIiiiiIIii(""));
                    }

                    CodigoReduzidoContaContabilGrupo grupoBd = CodigoReduzidoContaContabilGrupoRN.getInstance()
                            .buscaGrupoCodigoReduzido(Contexto.getInstance().getSessao(), codigoGrupoContabil);
                    if (grupoBd == null) {
                        throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""),
                                WhatsAppEnvio.IIiiIiiiiIIii(""));
                    }

                    // The group is stored before the counter check, so getGrupoCodigo returns it
                    // even when that check then fails.
                    grupoCodigo = grupoBd;
                    if (grupoBd.getContadorAtual() == null || grupoBd.getContadorAtual().longValue() == 0) {
                        throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""),
                                WhatsAppEnvio.IIiiIiiiiIIii(""));
                    }
                    // Aqui vamos verificar se o grupo tem valor, se ele nao tiver
                    // iremos deixar o valor padrao(próximo numero)
                    if (getEditCodigoReduzido().getValor() == null
                            || getEditCodigoReduzido().getValor().compareTo(BigDecimal.ZERO) == 0) {
                        getEditCodigoReduzido().setValor(grupoBd.getContadorAtual());
                    }
                }

            });
		}
		return editGrupo;
	}

	public UnicoNumberField getEditCodigoReduzido() {
		if (editCodigoReduzido == null) {

			editCodigoReduzido = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			editCodigoReduzido.setObrigatorio(true);
			// Rejects a reduced code already held by any account of the same exercise and company,
			// and makes no exception for the account being edited.
			editCodigoReduzido.addValidador((UnicoFormComponent component, String value) -> {
                if (value == null || value.isEmpty()) {
                    throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""),
                            WhatsAppEnvio.IIiiIiiiiIIii(""));
                }

                ContaContabil bd = ContaContabilRN.getInstance().buscaContaContabilPorCodigoReduzidoExercicio(
                        value, idExercicioContabil, Contexto.getInstance().getFilial().getIdEmpresa());
                if (bd != null) {
                    throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""),
                            WhatsAppEnvio.IIiiIiiiiIIii(""));
                }

            });
		}
		return editCodigoReduzido;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(40, WhatsAppEnvio.IIiiIiiiiIIii(""));
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}

	public UnicoTextField getEditCodigoContaReferencial() {
		if (editCodigoContaReferencial == null) {
			editCodigoContaReferencial = new UnicoTextField(60, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return editCodigoContaReferencial;
	}

	public UnicoEnumComboBox<TipoContaContabil> getComboTipoConta() {
		if (comboTipoConta == null) {
			comboTipoConta = new UnicoEnumComboBox<>(TipoContaContabil.class,
					WhatsAppEnvio.IIiiIiiiiIIii(""));
			comboTipoConta.setObrigatorio(true);
			// Each time the type changes, this enables the referential prompt only while ANALITICA
			// is selected.
			comboTipoConta.addActionListener(new AbstractAction() {
				public static final long serialVersionUID = -1768331476650330821L;

				@Override
				public void actionPerformed(ActionEvent e) {
					getEditContaReferencial()
							.setEnabled(
									Objects.equals(getComboTipoConta().getSelectedItem(), TipoContaContabil.ANALITICA));
				}
			});
		}
		return comboTipoConta;
	}

	/**
	 * Created disabled; only the constructor enables it, and only for root accounts.
	 */
	public UnicoCheckBox getCheckGrupoEncerraExercicio() {
		if (checkGrupoEncerraExercicio == null) {
			checkGrupoEncerraExercicio = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""));
			checkGrupoEncerraExercicio.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
			checkGrupoEncerraExercicio.setEnabled(false);
		}
		return checkGrupoEncerraExercicio;
	}

	/**
	 * Created disabled like the encerra exercicio box. The constructor enables it for roots and,
	 * for children, copies the parent's choice instead.
	 */
	public UnicoCheckBox getCheckGrupoTemCentroCusto() {
		if (checkGrupoTemCentroCusto == null) {
			checkGrupoTemCentroCusto = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""));
			checkGrupoTemCentroCusto.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
			checkGrupoTemCentroCusto.setEnabled(false);
		}
		return checkGrupoTemCentroCusto;
	}

	public UnicoCheckBox getCheckInativa() {
		if (checkInativa == null) {
			checkInativa = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""));
			checkInativa.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return checkInativa;
	}

	public UnicoEnumComboBox<NaturezaContaContabil> getComboNatureza() {
		if (comboNatureza == null) {
			comboNatureza = new UnicoEnumComboBox<>(NaturezaContaContabil.class, "");
			comboNatureza.setObrigatorio(true);
		}
		return comboNatureza;
	}

	public UnicoPromptTextFieldContaContabilReferencial getEditContaReferencial() {
		if (editContaReferencial == null) {
			editContaReferencial = new UnicoPromptTextFieldContaContabilReferencial();
			editContaReferencial.setTipoPrompt(1);
			editContaReferencial.setIdTrabalharCom(916);
		}
			return editContaReferencial;
	}

	/**
	 * Null until the group field validator has looked up a group.
	 */
	public CodigoReduzidoContaContabilGrupo getGrupoCodigo() {
		return grupoCodigo;
	}

	public String getMascara() {
		return mascara;
	}

	public UnicoDateField getEditDataCadastro() {
		if (editDataCadastro == null) {
			editDataCadastro = new UnicoDateField(PainelMensagemHTML.IIiiIiiiiIIii(""));
			editDataCadastro.setObrigatorio(true);
		}
		return editDataCadastro;
	}

	/**
	 * Not marked required, unlike the registration date field.
	 */
	public UnicoDateField getEditDataUltimaAlteracao() {
		if (editDataUltimaAlteracao == null) {
			editDataUltimaAlteracao = new UnicoDateField(WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return editDataUltimaAlteracao;
	}
}
