/*
 * Drives the Mercafacil integration export. verificaGeracaoIntegracao checks the view and fixes
 * the sync window. exportarArquivos saves the URLs and output directory as session properties,
 * generates files for each filial returned by EmpresaRN, and shows one summary message. The view
 * is created lazily and cached. The two date fields are set only in verificaGeracaoIntegracao, so
 * exportarArquivos passes null dates to IntegracaoMercaFacilRN unless that method ran first.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio.IntegracaoMercaFacilRN;
import br.telnerio.desktop.modulo.integracao.IntegracaoConfiguracao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class IntegracaoMercaFacil implements IntegracaoConfiguracao {

    private IntegracaoMercaFacilView view;
    /**
     * Start and end of the sync window handed to gerarIntegracao for every filial.
     */
    private LocalDate dataUltimaSinc;
    private LocalDate dataLimiteSinc;

    @Override
    public String getTitulo() {
        return GoConfigCampo.IIiiIiiiiIIii("");
    }

    @Override
    public IntegracaoMercaFacilView getView() {
        if (view == null) {
            view = new IntegracaoMercaFacilView();
        }
        return view;
    }

    @Override
    public void verificaGeracaoIntegracao() throws UnicoMensagemUsuarioException {
        // An empty or null query URL stops generation with a user message before any dates are
        // computed.
        if (Util.stringNullOrEmpty(getView().getTxtUrlConsulta().getText())) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")
                    , GoConfigCampo.IIiiIiiiiIIii(""));
        }

        // A missing start date falls back to 1 January 1753, so all history is included. A missing
        // end date falls back to today minus one day, since -(-1) is 1. For example, a run on the
        // 10th with no end date stops at the 9th.
        this.dataUltimaSinc = (getView().getDataInicial() != null) ? getView().getDataInicial() : DataHoraFactory.of(1753, -(-1), -(-1));
        this.dataLimiteSinc = (getView().getDataFinal() != null) ? getView().getDataFinal() : DataHoraFactory.getData().minusDays(-(-1));
    }

    @Override
    public void exportarArquivos(String diretorio) throws UnicoMensagemUsuarioException {
        // All three values are saved before any generation starts, so they persist even if
        // generation fails later. The boolean passed with each one evaluates to true.
        PropriedadeRN.getInstance().setPropriedade(
                Contexto.getInstance().getSessao(), 0xfbe & 0x71f3
                , getView().getTxtUrlConsulta().getText(), -(-1) != 0);
        PropriedadeRN.getInstance().setPropriedade(
                Contexto.getInstance().getSessao(), 0x37c5 & 0x4aff
                , getView().getTxtUrlEnvio().getText(), (2 ^ 3) != 0);
        PropriedadeRN.getInstance().setPropriedade(
                Contexto.getInstance().getSessao(), 0x6fb7 & 0x11fb
                , diretorio, -(-1) != 0);

        StringBuilder erros = new StringBuilder();
        final Map<Empresa, ? extends List> integracao;
        // If no filial is mapped for the integration, a user message is thrown and nothing is
        // generated, although the properties above are already saved.
        if ((integracao = EmpresaRN.getInstance().buscarFiliaisMercafacil()).isEmpty()) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        // Filiais are processed one after another. The boolean result of gerarIntegracao only
        // chooses which message pair surrounds the company's razão social on its report line.
        for (Map.Entry<Empresa, ? extends List> item : integracao.entrySet()) {
            if (IntegracaoMercaFacilRN.getInstance().gerarIntegracao(diretorio, item.getKey(), item.getValue(), dataUltimaSinc, dataLimiteSinc)) {
                erros.append(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).append(item.getKey().getRazaoSocial()).append(GoConfigCampo.IIiiIiiiiIIii("")).append(Util.newLine());
            } else {
                erros.append(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).append(item.getKey().getRazaoSocial()).append(GoConfigCampo.IIiiIiiiiIIii("")).append(Util.newLine());
            }
        }
        // 3 & 4 is 0, so the header text is inserted at the start of a new builder. A newline and
        // the per-filial lines follow, and all of it is shown as one information message after
        // every filial is done.
        MensagemSistema.showMensagemInformacao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")
                , new StringBuilder().insert((3 & 4), GoConfigCampo.IIiiIiiiiIIii("")).append(Util.newLine())
                        .append(erros).toString());
    }

}
