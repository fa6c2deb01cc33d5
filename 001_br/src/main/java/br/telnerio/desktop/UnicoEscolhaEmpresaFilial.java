/*
 * Builds a form for choosing a company and one or more branches, where the branch list follows the
 * chosen company. Which combos are added depends on whether companies are enabled, on the license,
 * and on the only-branch flag. The branch combo is either a multi-select one or a single one. Both
 * kinds of branch combo load through a listener that reads the company combo and remembers the
 * last non-null company in ultimaEmpresaSelecionada. Losing focus in the company editor reloads
 * the branch combo in use. The getters at the end turn the selection into branches, ids or codes.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Painel com os combos de empresa e filial
 * 
 */
public class UnicoEscolhaEmpresaFilial extends UnicoForm {
	public static final long serialVersionUID = -1245074482421514512L;

	private UnicoAutoCompletionComboBox comboEmpresa;
	private UnicoFilialComboBox comboMultiFilial;
	private UnicoAutoCompletionComboBox comboFilial;
	private Boolean pulaLinhaEntreComponentes;

	/**
	 * When true, each branch query also receives the logged-in user's profile id; when false, it
	 * receives null.
	 */
	Boolean levarEmContaOPerfilDoUsuario;
	Long ultimaEmpresaSelecionada;
	boolean isMultiSelect;
    private boolean isApenasComboFilial;

	/**
	 * Instancia um {@link UnicoEscolhaEmpresaFilial}
	 * 
	 * 
	 */
	public UnicoEscolhaEmpresaFilial() {
		this(true, true);
	}

	/**
	 * Instancia um {@link UnicoEscolhaEmpresaFilial}
	 * 
	 */
	public UnicoEscolhaEmpresaFilial(final Boolean pulaLinhaEntreComponentes, final Boolean levarEmContaOPerfilDoUsuario) {
		this(pulaLinhaEntreComponentes, levarEmContaOPerfilDoUsuario, true);
	}

	/**
	 * Instancia um {@link UnicoEscolhaEmpresaFilial}
	 * 
	 */
	public UnicoEscolhaEmpresaFilial(final Boolean pulaLinhaEntreComponentes, final Boolean levarEmContaOPerfilDoUsuario,
			final boolean multiSelect) {
		super();
		this.pulaLinhaEntreComponentes = pulaLinhaEntreComponentes;
		this.levarEmContaOPerfilDoUsuario = levarEmContaOPerfilDoUsuario;
		isMultiSelect = multiSelect;
		initComponents();
		// The load listeners call equals on this value, so it starts at 0 and then holds the last
		// company chosen while the company combo is empty.
		ultimaEmpresaSelecionada = 0L;
		setMargem(0, 0, 0, 0);
	}

	/**
	 * This constructor repeats the three-argument one but also sets isApenasComboFilial before
	 * initComponents, which hides the company combo; the other constructors leave the flag false.
	 */
	public UnicoEscolhaEmpresaFilial(final Boolean pulaLinhaEntreComponentes, final Boolean levarEmContaOPerfilDoUsuario,
			final boolean multiSelect, final boolean isApenasComboFilial) {
        super();
        this.pulaLinhaEntreComponentes = pulaLinhaEntreComponentes;
        this.levarEmContaOPerfilDoUsuario = levarEmContaOPerfilDoUsuario;
        isMultiSelect = multiSelect;
        this.isApenasComboFilial = isApenasComboFilial;
        initComponents();
        ultimaEmpresaSelecionada = 0L;
        setMargem(0, 0, 0, 0);
    }

    /**
	 * Inicia os componentes do painel
	 */
	public void initComponents() {
		// If companies are disabled and the license is neither enterprise nor demonstration,
		// nothing is added and the form stays empty, although the getters can still create combos.
		if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() || LicencaManager.getInstance().isEnterprise()
				|| LicencaManager.getInstance().isDemonstracao()) {
			if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() && !isApenasComboFilial) {
				addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getComboEmpresa(),
						50, false, pulaLinhaEntreComponentes);
			}
			// The branch combo is always added last and ends the row, whichever variant
			// isMultiSelect picks.
			addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""),
					isMultiSelect ? getComboMultiFilial() : getComboFilial(), 50,
					false, true);
		}
	}

	/**
	 * Cria o Combo para pesquisar os itens
	 * 
	 * @return combo para pesquisa
	 */
	public UnicoAutoCompletionComboBox getComboEmpresa() {
		if (comboEmpresa == null) {
			comboEmpresa = new UnicoAutoCompletionComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null);
			comboEmpresa.setRegraNegocio(EmpresaCommonRN.getInstance());
			comboEmpresa.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// The combo is reloaded on focus loss, so the branches shown match the company
					// that was typed or picked.
					if(isMultiSelect) {
						getComboMultiFilial().atualizaDados();
					} else {
						getComboFilial().atualizaDados();
					}
				}
			});
		}
		return comboEmpresa;
	}

	/**
	 * Cria o Combo para pesquisar os itens
	 * 
	 * @return combo para pesquisa
	 */

	public UnicoFilialComboBox getComboMultiFilial() {
		if (comboMultiFilial == null) {
			comboMultiFilial = new UnicoFilialComboBox(null, "", null, levarEmContaOPerfilDoUsuario);
			comboMultiFilial.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					Long idEmpresaSelcionada;
					// A null company value leaves ultimaEmpresaSelecionada unchanged, so clearing
					// the company keeps the branches of the last company chosen.
					if ((idEmpresaSelcionada = getComboEmpresa().getValorLong()) != null) {
						if (!ultimaEmpresaSelecionada.equals(idEmpresaSelcionada)) {
							ultimaEmpresaSelecionada = idEmpresaSelcionada;
						}
					}
					if (levarEmContaOPerfilDoUsuario) {
						return FilialCommonRN.getInstance().getCombo(ultimaEmpresaSelecionada,
								Contexto.getInstance().getUsuario().getIdPerfil(), false,
								true);
					}
					return FilialCommonRN.getInstance().getCombo(ultimaEmpresaSelecionada, null, false,
							true);
				}
			});
		}
		return comboMultiFilial;
	}

	/**
	 * Cria o Combo para pesquisar os itens
	 * 
	 * @return combo para pesquisa
	 */

	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoAutoCompletionComboBox(Fontes.IIiiIiiiiIIii(""), null) {
				@Override
				protected void carregaCombo() {
					// After every load, the context's current branch is selected again, so a
					// reload replaces any earlier choice with that branch.
					super.carregaCombo();
					setValor(Contexto.getInstance().getFilial().getId());
				}
			};
			comboFilial.setObrigatorio(true);
			comboFilial.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					Long idEmpresaSelcionada;
					// Same company tracking as the multi-select listener: the last non-null
					// company decides which branches are loaded.
					if ((idEmpresaSelcionada = getComboEmpresa().getValorLong()) != null) {
						if (!ultimaEmpresaSelecionada.equals(idEmpresaSelcionada)) {
							ultimaEmpresaSelecionada = idEmpresaSelcionada;
						}
					}
					if (levarEmContaOPerfilDoUsuario) {
						return FilialCommonRN.getInstance().getCombo(ultimaEmpresaSelecionada,
								Contexto.getInstance().getUsuario().getIdPerfil(), false,
								true);
					}
					return FilialCommonRN.getInstance().getCombo(ultimaEmpresaSelecionada, null, false,
							true);
				}
			});
		}
		return comboFilial;
	}

	/**
	 * Define a visibilidade dos combos de empresa e filial
	 */
	@Override
	public void setVisible(boolean visible) {
		// Toggles only the three combos, not the panel itself, and the getters create any combo
		// not yet built.
		getComboEmpresa().setVisible(visible);
		getComboMultiFilial().setVisible(visible);
		getComboFilial().setVisible(visible);
	}

	public List<Filial> getFiliais() {
		return getFiliais(false);
	}

	/**
	 * Sem seleção e com somenteSelecionadas falso, devolve a filial do contexto
	 */
	public List<Filial> getFiliais(boolean somenteSelecionadas) {
		if (isMultiSelect) {
			return getComboMultiFilial().getFiliais(somenteSelecionadas);
		} else {
			List<Filial> filiais = null;
			// A value of null or 0 counts as no selection. For example, with value 0 and
			// somenteSelecionadas true the result is null; with somenteSelecionadas false it is a
			// list holding only the context branch.
			if (!Util.longNullOuZero(getComboFilial().getValorLong())) {
				filiais = Collections
						.singletonList((Filial) FilialCommonRN.getInstance().buscarPorId(getComboFilial().getValorLong()));
			}
			if (!somenteSelecionadas && Util.listNullOrEmpty(filiais)) {
				filiais = Collections.singletonList(Contexto.getInstance().getFilial());
			}
			return filiais;
		}
	}

	/**
	 * In multi-select mode the id array is copied into a mutable list, and null becomes an empty
	 * list; in single mode the result is a one-element list that may hold null.
	 */
	public List<Long> getIdsFiliais() {
		if(isMultiSelect) {
			if(getComboMultiFilial().getIdsFiliais(false) != null) {
				return new ArrayList<>(Arrays.asList(getComboMultiFilial().getIdsFiliais(false)));
			} else {
				return new ArrayList<Long>();
			}
		}
		return Collections.singletonList(getComboFilial().getValorLong());
	}
	
	public List<String> getCodigoFiliais() {
		// This uses getFiliais(false), so in single mode an empty selection yields the context
		// branch's code instead of null.
		List<Filial> result = getFiliais();
		if(result != null) {
			List<String> codigoFiliais = new ArrayList<>(result.size());
			result.forEach(f -> codigoFiliais.add(f.getCodigo()));
			return codigoFiliais;
		}
		
		return null;
	}
	
	public void setFiliais(List<Long> filiais) {
		if (isMultiSelect) {
			getComboMultiFilial().setValor(filiais);
		} else {
			// In single mode only the first id is used, so an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			getComboFilial().setValor(filiais.get(0));
		}
	}
}
