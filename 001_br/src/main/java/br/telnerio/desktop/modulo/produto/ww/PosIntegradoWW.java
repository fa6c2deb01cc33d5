/*
 * Lists integrated POS devices from PosIntegradoRN in a window where records can be viewed and
 * deleted but not created, edited or duplicated. A cell renderer asks LicencaManager, row by row,
 * whether each device identifier is licensed. It writes the answer into the grid as EnumSimNao and
 * colours the cell. An extra action button copies the selected device's licence identifier to the
 * clipboard. Deletion is refused for licensed devices. Both the copy button and the delete check
 * load the full record through getSelecionado.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class PosIntegradoWW extends JanelaTrabalharCom<PosIntegradoRN> {

	private static final long serialVersionUID = 1L;
	
	private UnicoButton btnCopiarDeviceId;
	
	/**
	 * The include, alter and duplicate buttons are hidden before montaJanela. The copy button is
	 * added after it. configuraTable runs before atualizaTabela, so the first load already goes
	 * through the custom renderer.
	 */
	public PosIntegradoWW() {
		super(null, TemaFactory.IIiiIiiiiIIii(""));
		
		setBtnAlterarVisible(false);
		setBtnIncluirVisible(false);
		
		// Remove a opção de duplicar
		setBtnDuplicarVisible(false);
		
		setRegraNegocio(PosIntegradoRN.getInstance());
		setColunaDescricao(SenhaMagicaDialog.IIiiIiiiiIIii(""));

		montaJanela();
		
		addButtonAcao(getBtnCopiarDeviceId(), true);

		criaPainelDeFiltro();
		
		configuraTable();
		
		atualizaTabela();
	}
	
	/**
	 * Passes the RN's customizable column list both to the table panel and, when one exists, to
	 * its column popup-menu customizer, so the two stay in step.
	 */
	private void configuraTable() {
		getTablePanel().setColunasCustomizavel(PosIntegradoRN.getInstance().getColunaGridCustomizavelWW());
        if (getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer()
                    .setColunasCustomizaveis(PosIntegradoRN.getInstance().getColunaGridCustomizavelWW());
        }
        
        // Only the licence column is changed. The identifier is read from another column of the
        // same row, and LicencaManager's answer is turned into 1 or 0 and mapped to EnumSimNao.
        // The result is written back into the cell. Example: an unlicensed identifier gives 0; if
        // that maps to NAO the background turns red, and any other result stays green.
        getTablePanel().setConfiguradorTableCellRenderer((c, row, column) -> {
            if (column == getTable().getIndexColuna(TemaFactory.IIiiIiiiiIIii(""))) {
                EnumSimNao licenciado = EnumUtils.getPorId(EnumSimNao.class, Integer.valueOf(LicencaManager.getInstance()
                        .isIdentificadorPOSIntegradoLicenciado(getTable().getValorPorIdColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), row).toString()) ? 1 : 0));
                Color cor = UnicoPaletaCor.GREEN.getCor();
                if (EnumSimNao.NAO.equals(licenciado)) {
                    cor = UnicoPaletaCor.RED.getCor();
                }
                getTable().setValueAt(licenciado, row, column);
                c.setBackground(cor);
            }
        });
        
	}
	
	private void criaPainelDeFiltro() {
		addComponenteCabecalho(new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1)));
	}
	
	@Override
	protected JanelaTransacao<PosIntegradoView> criaTransacaoFilha() {
		return new PosIntegradoTransacao(getId(), TemaFactory.IIiiIiiiiIIii(""));
	}

	/**
	 * Editing is always refused, and a double click on the grid opens the record read-only
	 * instead.
	 */
	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		return false;
	}

	@Override
	protected void alterarDuploClickGrid() throws UnicoMensagemUsuarioException {
		super.visualizar();
	}

	/**
	 * getSelecionado throws a user message when no valid row is selected, so deletion stops there.
	 * A licensed device gets a warning and is kept.
	 */
	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		if (this.getSelecionado().isLicenciado()) {
			MensagemSistema.showMensagemAtencao(SenhaMagicaDialog.IIiiIiiiiIIii(""),
					TemaFactory.IIiiIiiiiIIii(""));
			return false;
		}

		return true;
	}
	
	/**
	 * Created once. On click, with a row selected, it copies the record's licence identifier and
	 * confirms with an information message. Lookup failures from getSelecionado go to
	 * UnicoTratamentoExcecao. With no row selected, only a warning is shown.
	 */
	public UnicoButton getBtnCopiarDeviceId() {
		if (btnCopiarDeviceId == null){
			btnCopiarDeviceId = 
				new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.DUPLICAR);
            btnCopiarDeviceId.setNomeAcao(TemaFactory.IIiiIiiiiIIii(""));
            btnCopiarDeviceId.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            btnCopiarDeviceId.setVisible(true);
            btnCopiarDeviceId.addActionListener(a -> {
                if (isLinhaSelecionada()) {
                    try {
                        UtilDesktop.setClipboard(this.getSelecionado().getIdentificadorLicenca());
                        MensagemSistema.showMensagemInformacao(TemaFactory.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
                        
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                } else {
                    MensagemSistema.showMensagemAtencao(TemaFactory.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
                }
            });
        }
		
		return btnCopiarDeviceId;
	}
	
	/**
	 * Reads the selected row's id, then loads the record by id. It throws a user-facing message
	 * when the id is null or zero, or when no record is found, so callers never get null.
	 */
	private PosIntegrado getSelecionado() throws UnicoMensagemUsuarioException {
		Long id = getValorFromLinhaSelecionadaLong("");
		if (Util.longNullOuZero(id)) {
			throw new UnicoMensagemUsuarioException(TemaFactory.IIiiIiiiiIIii("")
					, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		
		PosIntegrado selecionado = PosIntegradoRN.getInstance().buscarPorId(id);
		if (selecionado == null) {
            throw new UnicoMensagemUsuarioException(TemaFactory.IIiiIiiiiIIii(""),
                    SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return selecionado;
	}
	
}
