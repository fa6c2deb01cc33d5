/*
 * Edits the global appearance of a point-of-sale theme, a TemaPdv held by a shared TemaPdvHolder,
 * through an AparenciaAbaGlobal panel. inicializarPropriedades copies the theme's values into the
 * widgets. The listeners write colors, opacity and effects straight into the held theme as the
 * user changes them, and each such change redraws the preview. gravarPropriedades later copies the
 * theme type, logo, resize flag and background file names back. Picking a theme type swaps the
 * held theme for a fresh default one, so every method reads the theme through the holder instead
 * of keeping its own reference.
 */
package Sistema.Util.PdvConf.Aparencia;

import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ObjIntConsumer;

import javax.swing.JColorChooser;

import evdemex.TemaPdv;
import evdemex.view.pdvconf.PanelControle;

public class AparenciaControleGlobal extends PanelControle<AparenciaAbaGlobal> {

    /**
     * Shared holder whose theme object can be replaced by gerarCoresDefault, so each method asks
     * it for the theme at the moment of use.
     */
    private final TemaPdvHolder temaHolder;

    /**
     * Builds its own AparenciaAbaGlobal and hands it to the PanelControle superclass, which
     * exposes it as panel.
     */
    public AparenciaControleGlobal(TemaPdvHolder temaHolder) {
        super(new AparenciaAbaGlobal());
        this.temaHolder = temaHolder;
    }

    @Override
    protected void inicializarPropriedades() {
        // Loads widgets from the held theme; the effect combos take the stored integers directly
        // as list indices.
        TemaPdv tema = temaHolder.getTema();

        final TemaPdv.TipoTemaPdv selecao = EnumUtils.getPorId(TemaPdv.TipoTemaPdv.class, tema.getTema());
        panel.getCmbTema().setSelectedItem(selecao);
        panel.getTxtFundo().setText(tema.getArquivoFundoEspecifico());
        panel.getTxtLogotipo().setText(tema.getImagem());
        // The checkbox is ticked only when the stored resize value equals one specific string, and
        // is unticked for any other value.
        panel.getChkRedimensionarLogotipo().setSelected(tema.getImagemRedimensionar().equals(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("")));
        panel.getSliderTransparencia().setValue(tema.getOpacidade());

        panel.getCmbBotoesEfeito().setSelectedIndex(tema.getEfeitoBotao());
        panel.getCmbValoresEfeito().setSelectedIndex(tema.getEfeitoValor());
        panel.getCmbCamposEfeito().setSelectedIndex(tema.getEfeitoCampo());
        panel.getCmbTabelasEfeito().setSelectedIndex(tema.getEfeitoTabela());
        panel.getCmbMoldurasEfeito().setSelectedIndex(tema.getMolduraComFundo());
    }

    @Override
    protected void registrarListeners() {
        // Order matters here: gerarCoresDefault first swaps in the default theme for the new type,
        // then the preview and slider are refreshed from that new object, and holder listeners are
        // notified last so they see the finished theme.
        panel.getCmbTema().addActionListener(e -> {
            gerarCoresDefault();
            atualizarPreVisualizacao();
            panel.getSliderTransparencia().setValor(temaHolder.getTema().getOpacidade());
            temaHolder.invocarListeners();
        });

        // Opacity is written into the current theme on every slider change, so it needs no
        // handling in gravarPropriedades.
        panel.getSliderTransparencia().addChangeListener(e -> {
            temaHolder.getTema().setOpacidade(panel.getSliderTransparencia().getValor());
            atualizarPreVisualizacao();
        });

        // Only the text field changes here; the theme's logo is set from this text when
        // gravarPropriedades runs, and selection failures are passed to UnicoTratamentoExcecao
        // instead of escaping the listener.
        panel.getBtnEscolherLogo().addActionListener(e -> {
            try {
                panel.getTxtLogotipo().setText(UtilDesktop.selecionarImagem(new String[] {InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi("")}));
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        });

        // The chosen path goes into the background field, which atualizarPreVisualizacao reads on
        // its next call; the theme fields are only set in gravarPropriedades.
        panel.getBtnEscolherFundo().addActionListener(e -> {
            try {
                panel.getTxtFundo().setText(UtilDesktop.selecionarImagem(new String[] {InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi("")}));
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        });
    }

    @Override
    protected void executarListener() {
        // Registers the color buttons and effect combos, then draws the preview once so it matches
        // the theme loaded into the widgets.
        escolherCorListener();
        escolherEfeitoListener();
        atualizarPreVisualizacao();
    }

    @Override
    public void gravarPropriedades() {
        // Colors, opacity and effects were already written by the listeners, so this writes only
        // what still lives in the widgets: theme type, logo, resize flag and background files.
        TemaPdv tema = temaHolder.getTema();

        // With no selected item the id of TRADICIONAL is used, the same fallback as
        // gerarCoresDefault. The default file name built on the next lines from this id pads it
        // with a width argument that evaluates to 2, since (1 << 2) + 1 is 5 and 5 >> 1 is 2.
        int selecao = panel.getCmbTema().getSelectedItem() != null
                ? ((TemaPdv.TipoTemaPdv) panel.getCmbTema().getSelectedItem()).getId()
                : TemaPdv.TipoTemaPdv.TRADICIONAL.getId();
        // Default background file derived from the theme id, unless a specific file was chosen
        String nomeArquivo = TecladoNumericoParam.IIiiIiiIIiIi("") + Util.zeroEsquerda(Integer.toString(selecao), ((1 << 2) + 1) >> 1) + InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("");
        final String nomeArquivoFundoEspecifico = panel.getTxtFundo().getText();
        // A non-empty specific background replaces the derived default name; an empty field keeps
        // the name derived from the theme id.
        if (!nomeArquivoFundoEspecifico.isEmpty()) {
            nomeArquivo = nomeArquivoFundoEspecifico;
        }
        // arquivoFundo gets the resolved name, while arquivoFundoEspecifico keeps the raw field
        // text, which may be empty, so the next load shows exactly what the user typed.
        String arquivo = nomeArquivo;

        tema.setImagem(panel.getTxtLogotipo().getText());
        // The checkbox state is saved as one of two strings, and inicializarPropriedades compares
        // against one of them when reading it back.
        tema.setImagemRedimensionar(panel.getChkRedimensionarLogotipo().isSelected() ? TecladoNumericoParam.IIiiIiiIIiIi("") : InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        tema.setArquivoFundo(arquivo);
        tema.setArquivoFundoEspecifico(nomeArquivoFundoEspecifico);
        tema.setTema(selecao);
    }

    /**
     * Each button is bound to one color property through a getter and setter method-reference
     * pair, so adding a color needs only a new line here with its dialog title.
     */
    private void escolherCorListener() {
        panel.getBtnCabecalhoFrente().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorCabecalhoFrente, TemaPdv::setCorCabecalhoFrente));
        panel.getBtnMoldurasFrente().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorMolduraFrente, TemaPdv::setCorMolduraFrente));
        panel.getBtnBotoesFrente().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorBotaoFrente, TemaPdv::setCorBotaoFrente));
        panel.getBtnBotoesFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorBotaoFundo, TemaPdv::setCorBotaoFundo));
        panel.getBtnValoresFrente().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorValorFrente, TemaPdv::setCorValorFrente));
        panel.getBtnValoresFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorValorFundo, TemaPdv::setCorValorFundo));
        panel.getBtnRotulosFrente().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorRotuloFrente, TemaPdv::setCorRotuloFrente));
        panel.getBtnTitulosFrente().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorTituloFrente, TemaPdv::setCorTituloFrente));
        panel.getBtnCabecalhoFundo().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorCabecalhoFundo, TemaPdv::setCorCabecalhoFundo));
        panel.getBtnJanelasFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorJanelaFundo, TemaPdv::setCorJanelaFundo));
        panel.getBtnCamposFrente().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorCampoFrente, TemaPdv::setCorCampoFrente));
        panel.getBtnCamposFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorCampoFundo, TemaPdv::setCorCampoFundo));
        panel.getBtnTabelasFrente().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorTabelaFrente, TemaPdv::setCorTabelaFrente));
        panel.getBtnTabelasFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorTabelaFundo, TemaPdv::setCorTabelaFundo));
        panel.getBtnMoldurasFundo().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorMolduraFundo, TemaPdv::setCorMolduraFundo));
        panel.getBtnGradienteFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorGradienteFundo, TemaPdv::setCorGradienteFundo));
        panel.getBtnMoldurasFrente1().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorTemaFundo, TemaPdv::setCorTemaFundo));
        panel.getBtnBotaoNeutroFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorBotaoNeutroFundo, TemaPdv::setCorBotaoNeutroFundo));
        panel.getBtnBotaoNegativoFundo().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorBotaoNegativoFundo, TemaPdv::setCorBotaoNegativoFundo));
        panel.getBtnBotaoPositivoFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorBotaoPositivoFundo, TemaPdv::setCorBotaoPositivoFundo));
        panel.getBtnBotaoAutoatendimentoFundo().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorBotaoAutoatendimentoFundo, TemaPdv::setCorBotaoAutoatendimentoFundo));
        panel.getBtnCabecalhoTabelasFrente().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorCabecalhoTabelaFrente, TemaPdv::setCorCabecalhoTabelaFrente));
        panel.getBtnCabecalhoTabelasFundo().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorCabecalhoTabelaFundo, TemaPdv::setCorCabecalhoTabelaFundo));
        panel.getBtnCabecalhoTabelasBorda().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorCabecalhoTabelaBorda, TemaPdv::setCorCabecalhoTabelaBorda));
        panel.getBtnBarraRolagemBotao().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorBarraRolagemBotao, TemaPdv::setCorBarraRolagemBotao));
        panel.getBtnBarraRolagemTrilha().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorBarraRolagemTrilha, TemaPdv::setCorBarraRolagemTrilha));
        panel.getBtnLinhaZebraFrente().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorTabelaZebraFrente, TemaPdv::setCorTabelaZebraFrente));
        panel.getBtnLinhaZebraFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorTabelaZebraFundo, TemaPdv::setCorTabelaZebraFundo));
        panel.getBtnMosaicoFrente().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorMosaicoFrente, TemaPdv::setCorMosaicoFrente));
        panel.getBtnMosaicoFundo().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorMosaicoFundo, TemaPdv::setCorMosaicoFundo));
        panel.getBtnMosaicoFundoImagem().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorMosaicoFundoImagem, TemaPdv::setCorMosaicoFundoImagem));
        panel.getBtnDestaqueFormaPagamento().addActionListener(e -> escolherCor(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), TemaPdv::getCorDestaqueFormaPagamento, TemaPdv::setCorDestaqueFormaPagamento));
        panel.getBtnInformacoesCliente().addActionListener(e -> escolherCor(TecladoNumericoParam.IIiiIiiIIiIi(""), TemaPdv::getCorInformacoesCliente, TemaPdv::setCorInformacoesCliente));
    }

    /**
     * Each combo stores its selected index into the matching integer setter of the theme,
     * mirroring how inicializarPropriedades reads those values as indices.
     */
    private void escolherEfeitoListener() {
        panel.getCmbBotoesEfeito().addActionListener(e -> escolherEfeito(panel.getCmbBotoesEfeito(), TemaPdv::setEfeitoBotao));
        panel.getCmbValoresEfeito().addActionListener(e -> escolherEfeito(panel.getCmbValoresEfeito(), TemaPdv::setEfeitoValor));
        panel.getCmbCamposEfeito().addActionListener(e -> escolherEfeito(panel.getCmbCamposEfeito(), TemaPdv::setEfeitoCampo));
        panel.getCmbTabelasEfeito().addActionListener(e -> escolherEfeito(panel.getCmbTabelasEfeito(), TemaPdv::setEfeitoTabela));
        panel.getCmbMoldurasEfeito().addActionListener(e -> escolherEfeito(panel.getCmbMoldurasEfeito(), TemaPdv::setMolduraComFundo));
    }

    /**
     * The dialog opens preset to the theme's current color. A null result means the dialog was
     * closed without a choice, so the theme is left unchanged, but the preview is redrawn either
     * way. The theme is fetched at click time, so a swap made by gerarCoresDefault is honored.
     */
    private void escolherCor(String titulo, Function<TemaPdv, Color> getter, BiConsumer<TemaPdv, Color> setter) {
        Color cor = JColorChooser.showDialog(null, titulo, getter.apply(temaHolder.getTema()));
        if (cor != null) {
            setter.accept(temaHolder.getTema(), cor);
        }
        atualizarPreVisualizacao();
    }

    /**
     * Writes the combo's current index into the theme through the given setter and redraws the
     * preview, fetching the theme at call time like escolherCor.
     */
    private void escolherEfeito(UnicoComboBox combo, ObjIntConsumer<TemaPdv> setter) {
        setter.accept(temaHolder.getTema(), combo.getSelectedIndex());
        atualizarPreVisualizacao();
    }

    /**
     * The preview gets the raw background field text, not the default name derived in
     * gravarPropriedades, so an empty field is passed on as an empty string.
     */
    private void atualizarPreVisualizacao() {
        String arquivo = panel.getTxtFundo().getText();
        panel.getPainelVisualizacao().atualizar(temaHolder.getTema(), arquivo);
    }

    /**
     * Replaces the whole held theme with the default for the selected type, which discards any
     * custom colors, opacity and effects. Logo and background stay in their text fields because
     * they are not theme-backed until saving. A null selection falls back to TRADICIONAL.
     */
    private void gerarCoresDefault() {
        TemaPdv.TipoTemaPdv tipo = (TemaPdv.TipoTemaPdv) panel.getCmbTema().getSelectedItem();
        if (tipo == null) {
            tipo = TemaPdv.TipoTemaPdv.TRADICIONAL;
        }
        TemaPdv tema = TemaPdv.getTemaTipo(tipo);
        temaHolder.setTema(tema);
    }
}
