/*
 * Edits the point-of-sale visual theme: it loads a TemaPdv from a properties file, fills the
 * appearance tab's widgets from it, wires listeners that change the theme and redraw a preview,
 * and writes the theme back to the same kind of file. All handlers share one mutable TemaPdv held
 * in temaPdv. Choosing another theme in the combo replaces that object wholesale with the chosen
 * type's defaults. inicializaPropriedades must have set temaPdv before inicializaComponentes runs,
 * since the latter dereferences it with no null check. gravaPropriedades copies the widget values
 * that no listener tracks into temaPdv, serialises it into pdvlaf and stores pdvlaf to disk.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.AplicativoAparenciaAba;
import Sistema.Util.PdvConf.Aba.AplicativoGeralAba;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JColorChooser;

import evdemex.SortedProperties;
import evdemex.TemaPdv;

/**
 * Controller bound to an AplicativoAba, which contains two sub-tabs: appearance and general
 * settings.
 */
public class ControleAplicativo extends AbstractControle<AplicativoAba> {

    /**
     * Sub-tabs are cached once in the constructor, so every listener and handler reaches the
     * widgets through these two references.
     */
    private final AplicativoAparenciaAba aparenciaAba;
    private final AplicativoGeralAba geralAba;
    /**
     * Working copy of the theme that every picker and effect handler edits in place;
     * geraCoresDefault swaps in a new instance, and gravaPropriedades persists whichever instance
     * is current.
     */
    private TemaPdv temaPdv;
    /**
     * Holds the keys read from disk; gravaPropriedades writes into this same object rather than a
     * fresh one, so loaded entries are still present when it is stored.
     */
    private SortedProperties pdvlaf;

    public ControleAplicativo(AplicativoAba aba) {
        super(aba);
        // getAba() is only usable after super(aba), so the sub-tabs are fetched here and not in
        // field initialisers.
        aparenciaAba = getAba().getAbaAparencia();
        geralAba = getAba().getAbaGeral();
    }

    @Override
    protected void inicializaPropriedades() {
        // Fresh properties object on each call, so a repeated initialisation does not mix old keys
        // with new ones.
        pdvlaf = new SortedProperties();
        try {
            // Path comes from TecladoFactory.IIiiIiiIIiIi; gravaPropriedades opens its file with
            // the same call and argument.
            File f = new File(TecladoFactory.IIiiIiiIIiIi(""));
            // Only when the file is missing and createNewFile actually created it is a traditional
            // theme written out first, so the load below never reads an empty file in that case.
            // If another process created it in between, createNewFile returns false and the
            // existing file is loaded as is.
            if (!f.exists() && f.createNewFile()) {
                temaPdv = TemaPdv.tradicional();
                // gravaPropriedades reads the appearance widgets, so their state at this moment
                // decides the theme id, the logo and the background that are written.
                gravaPropriedades();
            }

            try (BufferedInputStream in = new BufferedInputStream(Files.newInputStream(f.toPath()))) {
                pdvlaf.load(in);
                // temaPdv is rebuilt from what was just loaded, replacing the traditional default
                // set above.
                temaPdv = TemaPdv.carregarPropertiesPdv(pdvlaf);
            }

        } catch (IOException e) {
            // UnicoException must be unchecked, since the overriding method declares no throws; an
            // I/O failure therefore aborts initialisation with the cause attached.
            throw new UnicoException(StatusMonitor.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    protected void inicializaComponentes() {
        // The stored theme is a numeric id, and EnumUtils.getPorId turns it back into the combo's
        // enum item.
        TemaPdv.TipoTemaPdv tipo = EnumUtils.getPorId(TemaPdv.TipoTemaPdv.class, temaPdv.getTema());
        aparenciaAba.getCmbTema().setSelectedItem(tipo);
        // The field shows the specific background as the user typed it, not the derived default,
        // which mirrors setArquivoFundoEspecifico in gravaPropriedades.
        aparenciaAba.getTextFundo().setText(temaPdv.getArquivoFundoEspecifico());
        aparenciaAba.getTextLogotipo().setText(temaPdv.getImagem());
        // The box is ticked only when the stored flag equals the string from
        // TecladoFactory.IIiiIiiIIiIi, which is the same value gravaPropriedades writes when the
        // box is ticked.
        aparenciaAba.getChkRedimensionarLogotipo().setSelected(temaPdv.getImagemRedimensionar().equals(TecladoFactory.IIiiIiiIIiIi("")));
        aparenciaAba.getSliderTransparencia().setValue(temaPdv.getOpacidade());
        // Effects are stored as combo indexes, so reordering a combo's items changes what existing
        // saved values mean. These values are set before any listener is attached, so loading does
        // not trigger the escolheEfeito handlers.
        aparenciaAba.getCmbBotoesEfeito().setSelectedIndex(temaPdv.getEfeitoBotao());
        aparenciaAba.getCmbValoresEfeito().setSelectedIndex(temaPdv.getEfeitoValor());
        aparenciaAba.getCmbCamposEfeito().setSelectedIndex(temaPdv.getEfeitoCampo());
        aparenciaAba.getCmbTabelasEfeito().setSelectedIndex(temaPdv.getEfeitoTabela());
        // getMolduraComFundo holds only 0 or 1 (see escolheEfeitoMoldura), so only the first two
        // items can come back selected.
        aparenciaAba.getCmbMoldurasEfeito().setSelectedIndex(temaPdv.getMolduraComFundo());
        aparenciaAba.getSliderTranspItemCancelado().setValue(temaPdv.getTransparenciaItemCancelado());

        // A theme change discards every colour, effect and opacity edit made so far, because
        // geraCoresDefault replaces temaPdv with new defaults. The slider is then moved to the new
        // theme's opacity.
        aparenciaAba.getCmbTema().addActionListener(e -> {
            geraCoresDefault();
            atualizaPreVisualizacao();
            aparenciaAba.getSliderTransparencia().setValor(temaPdv.getOpacidade());
        }
        );

        aparenciaAba.getSliderTransparencia().addChangeListener(e -> {
            // Opacity is copied into temaPdv on every slider move, unlike the cancelled-item
            // slider, which is read only at save time.
            temaPdv.setOpacidade(aparenciaAba.getSliderTransparencia().getValor());
            atualizaPreVisualizacao();
        });

        aparenciaAba.getBtnCabecalhoFrente().addActionListener(e -> escolheCorCabecalhoFrente());
        aparenciaAba.getBtnMoldurasFrente().addActionListener(e -> escolheCorMolduraFrente());
        aparenciaAba.getBtnBotoesFrente().addActionListener(e -> escolheCorBotaoFrente());
        aparenciaAba.getBtnBotoesFundo().addActionListener(e -> escolheCorBotaoFundo());
        aparenciaAba.getBtnValoresFrente().addActionListener(e -> escolheCorValorFrente());
        aparenciaAba.getBtnValoresFundo().addActionListener(e -> escolheCorValorFundo());
        aparenciaAba.getBtnRotulosFrente().addActionListener(e -> escolheCorRotuloFrente());
        aparenciaAba.getBtnTitulosFrente().addActionListener(e -> escolheCorTituloFrente());
        aparenciaAba.getBtnCabecalhoFundo().addActionListener(e -> escolheCorCabecalhoFundo());
        aparenciaAba.getBtnJanelasFundo().addActionListener(e -> escolheCorJanelaFundo());
        aparenciaAba.getCmbBotoesEfeito().addActionListener(e -> escolheEfeitoBotao());
        aparenciaAba.getCmbValoresEfeito().addActionListener(e -> escolheEfeitoValor());
        aparenciaAba.getCmbCamposEfeito().addActionListener(e -> escolheEfeitoCampo());

        aparenciaAba.getBtnCamposFrente().addActionListener(e -> escolheCorCampoFrente());
        aparenciaAba.getBtnCamposFundo().addActionListener(e -> escolheCorCampoFundo());
        aparenciaAba.getBtnTabelasFrente().addActionListener(e -> escolheCorTabelaFrente());
        aparenciaAba.getBtnTabelasFundo().addActionListener(e -> escolheCorTabelaFundo());
        aparenciaAba.getBtnMoldurasFundo().addActionListener(e -> escolheCorMolduraFundo());
        aparenciaAba.getCmbTabelasEfeito().addActionListener(e -> escolheEfeitoTabela());
        aparenciaAba.getCmbMoldurasEfeito().addActionListener(e -> escolheEfeitoMoldura());

        aparenciaAba.getBtnGradienteFundo().addActionListener(e -> escolheCorGradienteFundo());
        aparenciaAba.getBtnMoldurasFrente1().addActionListener(e -> escolheCorTemaFundo());
        aparenciaAba.getBtnBotaoNeutroFundo().addActionListener(e -> escolheCorBotaoNeutroFundo());
        aparenciaAba.getBtnBotaoNegativoFundo().addActionListener(e -> escolheCorBotaoNegativoFundo());
        aparenciaAba.getBtnBotaoPositivoFundo().addActionListener(e -> escolheCorBotaoPositivoFundo());
        aparenciaAba.getBtnBotaoAutoatendimento().addActionListener(e -> escolheCorBotaoAutoatendimentoFundo());

        aparenciaAba.getBtnCabecalhoTabelasFrente().addActionListener(e -> escolheCorCabecalhoTabelaFrente());
        aparenciaAba.getBtnCabecalhoTabelasFundo().addActionListener(e -> escolheCorCabecalhoTabelaFundo());
        aparenciaAba.getBtnCabecalhoTabelasBorda().addActionListener(e -> escolheCorCabecalhoTabelaBorda());
        aparenciaAba.getBtnBarraRolagemBotao().addActionListener(e -> escolheCorBarraRolagemBotao());
        aparenciaAba.getBtnBarraRolagemTrilha().addActionListener(e -> escolheCorBarraRolagemTrilha());

        aparenciaAba.getBtnLinhaZebraFrente().addActionListener(e -> escolheCorLinhaZebraFrente());
        aparenciaAba.getBtnLinhaZebraFundo().addActionListener(e -> escolheCorLinhaZebraFundo());
        aparenciaAba.getSliderTranspItemCancelado().addChangeListener(e -> atualizarPercentualTranspItemCancelado());
        aparenciaAba.getBtnMosaicoFrente().addActionListener(e -> escolheCorMosaicoFrente());
        aparenciaAba.getBtnMosaicoFundo().addActionListener(e -> escolheCorMosaicoFundo());
        aparenciaAba.getBtnMosaicoFundoImagem().addActionListener(e -> escolheCorMosaicoFundoImagem());
        aparenciaAba.getBtnDestaqueFormaPagamento().addActionListener(e -> escolheCorDestaqueFormaPagamento());
        aparenciaAba.getBtnInformacoesCliente().addActionListener(e -> escolheCorInformacoesCliente());
        // Listeners fire only on change, so the preview and the percentage field are filled once
        // here from the loaded state.
        atualizaPreVisualizacao();
        atualizarPercentualTranspItemCancelado();

        // The minimum-value field and the code-or-CPF/CNPJ option depend on the
        // customer-identification box and follow its state. Because this is an item listener, it
        // reacts only to later toggles, not to the initial value.
        geralAba.getChkIdentificaCliente().addItemListener(e -> {
            boolean selected = geralAba.getChkIdentificaCliente().isSelected();
            geralAba.getTxtValorMinimoIdentificaCliente().setEnabled(selected);
            geralAba.getChkIdentificaClientePorCodigoOuCPFCNPJ().setEnabled(selected);
        });

        geralAba.getChkIdentificaCPFConsumidor().addItemListener(e -> {
            boolean selected = geralAba.getChkIdentificaCPFConsumidor().isSelected();
            geralAba.getTxtValorMinimoIdentificaCpf().setEnabled(selected);
        });
    }

    @Override
    public void gravaPropriedades() {
        String arquivoFundo;

        // An empty combo selection falls back to the TRADICIONAL id, so a theme id is always
        // written.
        int tema = aparenciaAba.getCmbTema().getSelectedItem() != null ? ((TemaPdv.TipoTemaPdv) aparenciaAba.getCmbTema().getSelectedItem()).getId() : TemaPdv.TipoTemaPdv.TRADICIONAL.getId();
        // fundo padrão derivado do número do tema, com dois dígitos
        arquivoFundo = TecladoFactory.IIiiIiiIIiIi("") + Util.zeroEsquerda(Integer.toString(tema), 2) + StatusMonitor.IIiiIiiIIiIi("");

        String arquivoFundoBD = aparenciaAba.getTextFundo().getText();
        // A non-empty user background takes precedence over the derived default. Both values are
        // kept: arquivoFundo as the one in effect and arquivoFundoEspecifico as the raw text,
        // possibly empty, for reloading into the field.
        if (!arquivoFundoBD.isEmpty()) {
            arquivoFundo = arquivoFundoBD;
        }

        temaPdv.setImagem(aparenciaAba.getTextLogotipo().getText());
        temaPdv.setImagemRedimensionar(aparenciaAba.getChkRedimensionarLogotipo().isSelected() ? TecladoFactory.IIiiIiiIIiIi("") : StatusMonitor.IIiiIiiIIiIi(""));
        // The raw slider position is stored, not the percentage shown in the text field.
        temaPdv.setTransparenciaItemCancelado(aparenciaAba.getSliderTranspItemCancelado().getValue());
        temaPdv.setArquivoFundo(arquivoFundo);
        temaPdv.setArquivoFundoEspecifico(arquivoFundoBD);
        temaPdv.setTema(tema);
        // salvarProperties serialises temaPdv into pdvlaf, and only after that is pdvlaf written
        // to disk.
        temaPdv.salvarProperties(pdvlaf);

        // Files.newOutputStream with no options creates the file or truncates an existing one, so
        // the whole theme is rewritten on each save.
        try (BufferedOutputStream out = new BufferedOutputStream(Files.newOutputStream(Paths.get(TecladoFactory.IIiiIiiIIiIi(""))))) {
            pdvlaf.sortedStore(out);
        } catch (IOException e) {
            throw new UnicoException(StatusMonitor.IIiiIiiIIiIi(""), e);
        }
    }

    private void geraCoresDefault() {
        TemaPdv.TipoTemaPdv tema = (TemaPdv.TipoTemaPdv) aparenciaAba.getCmbTema().getSelectedItem();
        // Null selection maps to TRADICIONAL. Logo, resize flag, background and theme id are not
        // lost by this swap, because gravaPropriedades reads them from the widgets.
        temaPdv = TemaPdv.getTemaTipo(tema == null ? TemaPdv.TipoTemaPdv.TRADICIONAL : tema);
    }

    private void escolheCorValorFundo() {
        // JColorChooser.showDialog blocks until the dialog closes and returns null on cancel. In
        // that case the old colour is kept, though the preview is still refreshed. Every colour
        // handler below follows this pattern.
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorValorFundo());
        if (cor != null) {
            temaPdv.setCorValorFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorRotuloFrente() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorRotuloFrente());
        if (cor != null) {
            temaPdv.setCorRotuloFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorTituloFrente() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorTituloFrente());
        if (cor != null) {
            temaPdv.setCorTituloFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorCabecalhoFundo() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorCabecalhoFrente());
        if (cor != null) {
            temaPdv.setCorCabecalhoFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorJanelaFundo() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorJanelaFundo());
        if (cor != null) {
            temaPdv.setCorJanelaFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheEfeitoBotao() {
        // The index is stored directly; index 0 is a valid value and is saved as 0.
        temaPdv.setEfeitoBotao(aparenciaAba.getCmbBotoesEfeito().getSelectedIndex());
        atualizaPreVisualizacao();
    }

    private void escolheEfeitoValor() {
        temaPdv.setEfeitoValor(aparenciaAba.getCmbValoresEfeito().getSelectedIndex());
        atualizaPreVisualizacao();
    }

    private void escolheEfeitoCampo() {
        temaPdv.setEfeitoCampo(aparenciaAba.getCmbCamposEfeito().getSelectedIndex());
        atualizaPreVisualizacao();
    }

    private void escolheCorCampoFrente() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorCampoFrente());
        if (cor != null) {
            temaPdv.setCorCampoFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorCampoFundo() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorCampoFundo());
        if (cor != null) {
            temaPdv.setCorCampoFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorTabelaFrente() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorTabelaFrente());
        if (cor != null) {
            temaPdv.setCorTabelaFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorTabelaFundo() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorTabelaFundo());
        if (cor != null) {
            temaPdv.setCorTabelaFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorMolduraFundo() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorMolduraFundo());
        if (cor != null) {
            temaPdv.setCorMolduraFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheEfeitoTabela() {
        temaPdv.setEfeitoTabela(aparenciaAba.getCmbTabelasEfeito().getSelectedIndex());
        atualizaPreVisualizacao();
    }

    private void escolheEfeitoMoldura() {
        // Any index above 0 collapses to 1. For example, index 2 is stored as 1 and reloads as
        // index 1.
        temaPdv.setMolduraComFundo(aparenciaAba.getCmbMoldurasEfeito().getSelectedIndex() > 0 ? 1 : 0);
        atualizaPreVisualizacao();
    }

    private void escolheCorGradienteFundo() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorGradienteFundo());
        if (cor != null) {
            temaPdv.setCorGradienteFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorTemaFundo() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorTemaFundo());
        if (cor != null) {
            temaPdv.setCorTemaFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorValorFrente() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorValorFrente());
        if (cor != null) {
            temaPdv.setCorValorFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorBotaoFundo() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorBotaoFundo());
        if (cor != null) {
            temaPdv.setCorBotaoFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorBotaoFrente() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorBotaoFrente());
        if (cor != null) {
            temaPdv.setCorBotaoFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorMolduraFrente() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorMolduraFrente());
        if (cor != null) {
            temaPdv.setCorMolduraFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorCabecalhoFrente() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorCabecalhoFrente());
        if (cor != null) {
            temaPdv.setCorCabecalhoFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorBotaoNeutroFundo() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorBotaoNeutroFundo());
        if (cor != null) {
            temaPdv.setCorBotaoNeutroFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorBotaoNegativoFundo() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorBotaoNegativoFundo());
        if (cor != null) {
            temaPdv.setCorBotaoNegativoFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorBotaoPositivoFundo() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorBotaoPositivoFundo());
        if (cor != null) {
            temaPdv.setCorBotaoPositivoFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorBotaoAutoatendimentoFundo() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorBotaoAutoatendimentoFundo());
        if (cor != null) {
            temaPdv.setCorBotaoAutoatendimentoFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorCabecalhoTabelaFrente() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorCabecalhoTabelaFrente());
        if (cor != null) {
            temaPdv.setCorCabecalhoTabelaFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorCabecalhoTabelaFundo() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorCabecalhoTabelaFundo());
        if (cor != null) {
            temaPdv.setCorCabecalhoTabelaFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorCabecalhoTabelaBorda() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorCabecalhoTabelaBorda());
        if (cor != null) {
            temaPdv.setCorCabecalhoTabelaBorda(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorBarraRolagemBotao() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorBarraRolagemBotao());
        if (cor != null) {
            temaPdv.setCorBarraRolagemBotao(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorBarraRolagemTrilha() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorBarraRolagemTrilha());
        if (cor != null) {
            temaPdv.setCorBarraRolagemTrilha(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorLinhaZebraFrente() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorTabelaZebraFrente());
        if (cor != null) {
            temaPdv.setCorTabelaZebraFrente(cor);
        }
        atualizaPreVisualizacao();
    }

    private void escolheCorLinhaZebraFundo() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorTabelaZebraFundo());
        if (cor != null) {
            temaPdv.setCorTabelaZebraFundo(cor);
        }
        atualizaPreVisualizacao();
    }

    private void atualizaPreVisualizacao() {
        // The background text is passed as typed, so the preview shows an unsaved specific
        // background without gravaPropriedades having run.
        String fundoBD = aparenciaAba.getTextFundo().getText();
        aparenciaAba.getPainelVisualizacao().atualizar(temaPdv, fundoBD);
    }

    /**
     * getMaximum() is the divisor, so a slider whose maximum is 0 makes this division throw
     * ArithmeticException.
     */
    private void atualizarPercentualTranspItemCancelado() {
        int max = aparenciaAba.getSliderTranspItemCancelado().getMaximum();
        // posição do slider convertida em percentual (0 a 100)
        int percentual = aparenciaAba.getSliderTranspItemCancelado().getValue() * 100 / max;
        // Only the displayed percentage changes here; temaPdv receives the slider value in
        // gravaPropriedades.
        aparenciaAba.getTxtTranspItemCancelado().setValor(BigDecimal.valueOf(percentual));
    }

    private void escolheCorMosaicoFrente() {
        // This handler and the four after it only store the chosen colour in temaPdv; none of them
        // calls atualizaPreVisualizacao.
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorMosaicoFrente());
        if (cor != null) {
            temaPdv.setCorMosaicoFrente(cor);
        }
    }

    private void escolheCorMosaicoFundo() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorMosaicoFundo());
        if (cor != null) {
            temaPdv.setCorMosaicoFundo(cor);
        }
    }

    private void escolheCorMosaicoFundoImagem() {
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorMosaicoFundoImagem());
        if (cor != null) {
            temaPdv.setCorMosaicoFundoImagem(cor);
        }
    }

    private void escolheCorDestaqueFormaPagamento() {
        Color cor = JColorChooser.showDialog(null, TecladoFactory.IIiiIiiIIiIi(""), temaPdv.getCorDestaqueFormaPagamento());
        if (cor != null) {
            temaPdv.setCorDestaqueFormaPagamento(cor);
        }
    }

    private void escolheCorInformacoesCliente() {
        // On cancel the previous colour stays in temaPdv, and it reaches the file on the next
        // gravaPropriedades.
        Color cor = JColorChooser.showDialog(null, StatusMonitor.IIiiIiiIIiIi(""), temaPdv.getCorInformacoesCliente());
        if (cor != null) {
            temaPdv.setCorInformacoesCliente(cor);
        }
    }
}
