/*
 * Lets the operator preview and apply a visual theme for the PDV screen. `executa` builds a
 * fixed-size preview panel, shows the current theme in it and opens a numbered menu of theme
 * types. Each choice rebuilds `temaSelecionado` from the chosen type while keeping the current
 * theme's images and background files. Function 1 writes the selection to a local properties file
 * and sends it to the server as JSON, then shows a message and exits the system. Function 2
 * scrolls up, function 3 scrolls down, and control code 27 goes to `OutrasFuncoesAcao`.
 */
package Sistema.Control;

import Sistema.Componentes.RoundedPanel;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.GravaConfiguracaoPdv;
import Sistema.Tef.ErroTef;
import Sistema.Util.PdvConf.Aba.PainelVisualizacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.SwingUtilities;

import lombok.SneakyThrows;

import evdemex.AparenciaEvdeMex;
import evdemex.SortedProperties;
import evdemex.TemaPdv;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.servidor.RestUtil;

public class TrocaTemaAcao extends AbstractAcao {

    /**
     * Function numbers matching the comparisons in `trataRequisicaoFuncao`.
     */
    private static final int FN_APLICAR = 1;
    private static final int FN_ROLAR_CIMA = 2;
    private static final int FN_ROLAR_BAIXO = 3;
    private static final PdvControl PC = PdvControl.getPdvControl();

    private PainelVisualizacao painelVisual;
    /**
     * Null until a theme has been selected; `aplicarTemaSelecionado` does nothing while it is
     * null.
     */
    private TemaPdv temaSelecionado;
    /**
     * Created by `construirAreaDisplay`; `selecionarTemaPorTipo` sets its title, so the display
     * must be built first.
     */
    private RoundedPanel roundedPanelVisual;

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ErroTef.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(EscreveConsumidor.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(-(-1), ErroTef.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(5 >> 1, EscreveConsumidor.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(-(-3), ErroTef.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(construirAreaDisplay());
        // Deferred to the event thread, after the display area has been set, so the preview starts
        // on the current theme.
        SwingUtilities.invokeLater(() -> {
            TemaPdv temaAtual = AparenciaEvdeMex.getTema();
            selecionarTemaPorTipo(EnumUtils.getPorId(TemaPdv.TipoTemaPdv.class, Integer.valueOf(temaAtual.getTema())));
        });
        lerTipoTema();
    }

    @Override
    public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {
        // Menu entries are shown as id + 1, so one is subtracted here. Example: typing 1 selects
        // id 0, and an unknown id falls back to `TRADICIONAL`.
        int opcao = Util.string2int(entrada) - -(-1);
        selecionarTemaPorTipo(EnumUtils.getPorId(TemaPdv.TipoTemaPdv.class, Integer.valueOf(opcao), TemaPdv.TipoTemaPdv.TRADICIONAL));
        lerTipoTema();
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
        if (funcao == (3 & 5)) {
            aplicarTemaSelecionado();
        } else if (funcao == -(-2)) {
            getPC().getPainelEntradaSaida().rolaCima();
        } else if (funcao == -(-3)) {
            getPC().getPainelEntradaSaida().rolaBaixo();
        }
    }

    @Override
    public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {
        if (controle == (0x5b & 0x3f)) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }

    private void lerTipoTema() {
        StringBuilder opcoes = new StringBuilder();
        for (TemaPdv.TipoTemaPdv tipo : TemaPdv.TipoTemaPdv.values()) {
            String texto = String.format(EscreveConsumidor.IIiiIiiIIiIi(""), tipo.getId().intValue() + (3 & 5));
            opcoes.append(texto).append(ErroTef.IIiiIiiIIiIi("")).append(tipo.getDescricao()).append(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        // After each selection the menu is reissued, so the operator can keep previewing until
        // applying or leaving.
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(ErroTef.IIiiIiiIIiIi(""), opcoes.toString(), 3 & 5, 5 >> 1, (3 ^ 3) != 0);
    }

    private RoundedPanel construirAreaDisplay() {
        // Fixed 300 × 360 size, set as minimum, preferred and maximum so the preview does not
        // stretch.
        Dimension tamanho = new Dimension(0x752f & 0xbfc, 0x416a & 0x3ffd);
        roundedPanelVisual = new RoundedPanel();
        roundedPanelVisual.setMaximumSize(tamanho);
        roundedPanelVisual.setPreferredSize(tamanho);
        roundedPanelVisual.setMinimumSize(tamanho);
        roundedPanelVisual.add(getPainelVisual());

        // Axis 1 (vertical) with glue above and below, centring the preview vertically in a
        // transparent box.
        Box box = new Box(4 ^ 5);
        box.setOpaque(3 >> 2 != 0);
        box.add(Box.createVerticalGlue());
        box.add(roundedPanelVisual);
        box.add(Box.createVerticalGlue());

        RoundedPanel roundedPanel = new RoundedPanel();
        roundedPanel.setTitle(EscreveConsumidor.IIiiIiiIIiIi(""), 0x77 & 0x2c);
        roundedPanel.setLayout(new BorderLayout());
        roundedPanel.add(box, ErroTef.IIiiIiiIIiIi(""));
        return roundedPanel;
    }

    /**
     * Created lazily once and reused, so every selection updates the same preview panel.
     */
    private PainelVisualizacao getPainelVisual() {
        if (painelVisual == null) {
            painelVisual = new PainelVisualizacao();
        }
        return painelVisual;
    }

    private void selecionarTemaPorTipo(TemaPdv.TipoTemaPdv tipo) {
        TemaPdv temaAtual = AparenciaEvdeMex.getTema();
        temaSelecionado = TemaPdv.getTemaTipo(tipo);
        // Only the style comes from the chosen type; image and background settings carry over from
        // the active theme.
        temaSelecionado.setImagem(temaAtual.getImagem());
        temaSelecionado.setImagemRedimensionar(temaAtual.getImagemRedimensionar());
        temaSelecionado.setArquivoFundo(temaAtual.getArquivoFundo());
        temaSelecionado.setArquivoFundoEspecifico(temaAtual.getArquivoFundoEspecifico());
        getPainelVisual().atualizar(temaSelecionado, temaSelecionado.getArquivoFundoEspecifico());

        roundedPanelVisual.setTitle(new StringBuilder().insert(3 ^ 3, EscreveConsumidor.IIiiIiiIIiIi("")).append(tipo.getDescricao()).append(ErroTef.IIiiIiiIIiIi("")).toString());
    }

    @SneakyThrows
    private void aplicarTemaSelecionado() {
        // Nothing to apply before any selection.
        if (temaSelecionado == null) {
            return;
        }
        SortedProperties props = new SortedProperties();
        temaSelecionado.salvarProperties(props);
        // The file is written and closed via try-with-resources before the server request is sent;
        // an `IOException` shows an error and skips the logout, while other checked exceptions
        // propagate through `@SneakyThrows`.
        try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(EscreveConsumidor.IIiiIiiIIiIi("")))) {
            props.sortedStore(output);
            GravaConfiguracaoPdvRequest req = new GravaConfiguracaoPdvRequest();
            req.setFilial(PC.getSessao().getCodigoFilial());
            req.setPdvLaf(RestUtil.getJSONObject(props).toString());
            new GravaConfiguracaoPdv(PC.getRemotoClient()).gravar(req, (3 ^ 3) != 0);
            getPC().exibeMensagem(ErroTef.IIiiIiiIIiIi(""), EscreveConsumidor.IIiiIiiIIiIi(""));
            LogoutAcao.saidaSistema(3 & 4);
        } catch (IOException ex) {
            PC.exibeMensagem(new UnicoMensagemUsuarioException(ErroTef.IIiiIiiIIiIi(""), EscreveConsumidor.IIiiIiiIIiIi(""), ex));
        }
    }

}
