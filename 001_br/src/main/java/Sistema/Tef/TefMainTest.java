/*
 * Starts a TEF desktop front end by building a Tef from TEF_SUPPLIER, wrapping it in a
 * TefDecorator and configuring it inside a TefDoInBackground task. When configuration succeeds,
 * main first checks isQuedaEnergia and, if it is set, cancels through the Tef before the
 * TefMainView opens. The cancellation runs either with a TefFluxoEstornoView or with no view, as
 * isViewParaEstorno decides. Both branches end in tratarRetornoQuedaEnergia, which shows the
 * outcome and any returned receipts, or ends the process on error.
 */
package Sistema.Tef;

import Sistema.Model.PromocaoKit;
import Sistema.RN.ValidaLimiteCredito;

import br.telnerio.tef.desktop.FuncaoTefInBackground;
import br.telnerio.tef.desktop.TefComprovanteEstornoView;
import br.telnerio.tef.desktop.TefFluxoEstornoView;
import br.telnerio.tef.desktop.TefMainView;
import br.telnerio.tef.desktop.swing.TefDoInBackground;
import br.telnerio.tef.desktop.swing.TefOptionPane;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.port.Tef;
import br.telnerio.tef.infraestrutura.TefDecorator;
import br.telnerio.tef.infraestrutura.scope.ScopeTef;
import br.telnerio.tef.infraestrutura.sitef.Sitef;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TefMainTest {

    private static final Logger log = LoggerFactory.getLogger(TefMainTest.class);

    /**
     * The configuration branch in configurar is chosen with instanceof ScopeTef, so the object
     * this supplier returns decides which connection fields are filled.
     */
    private static final Supplier<Tef> TEF_SUPPLIER = Sitef::new;

    /**
     * A null decorator means configurarTef already logged the error and showed it, so no main view
     * is opened. The cancellation step runs before the view is made visible.
     */
    public static void main(String[] args) throws UniTefException {
        TefDecorator decorator = configurarTef();
        if (Objects.nonNull(decorator)) {
            tratarQuedaEnergia(decorator);
            TefMainView view = new TefMainView(decorator);
            view.setVisible(true);
        }
    }

    /**
     * Returns without doing anything unless isQuedaEnergia is true. Otherwise isViewParaEstorno
     * picks between cancelling with an estorno flow view and cancelling with no view.
     */
    private static void tratarQuedaEnergia(Tef tef) throws UniTefException {
        if (!tef.isQuedaEnergia()) {
            return;
        }

        boolean viewParaEstorno = tef.isViewParaEstorno();
        if (viewParaEstorno) {
            tratarQuedaEnergiaComView(tef);
        } else {
            tratarQuedaEnergiaSemView(tef);
        }
    }

    /**
     * Calls cancelar with a null view and ignores its result. An empty list is passed on, so the
     * receipt view is never opened from this path.
     */
    private static void tratarQuedaEnergiaSemView(Tef tef) {
        TefDoInBackground<Void> tefDoInBackground = new TefDoInBackground<>(PromocaoKit.IIiiIiiIIiIi(""));
        tefDoInBackground.exec(updater -> {
            tef.cancelar(null);
            return null;
        });

        // Any exception thrown inside exec is read back here through getErro rather than
        // propagating from exec.
        Exception erro = tefDoInBackground.getErro();
        tratarRetornoQuedaEnergia(erro, Collections.emptyList());
    }

    /**
     * Here cancelar receives the flow view, and the List of TefAdmResponse it returns is read back
     * through getRetorno so the receipts can be shown.
     */
    private static void tratarQuedaEnergiaComView(Tef tef) {
        FuncaoTefInBackground<List<TefAdmResponse>, TefFluxoEstornoView> funcaoTefInBackground = new FuncaoTefInBackground<>(
                new TefFluxoEstornoView(null));

        funcaoTefInBackground.exec(fluxoView -> tef.cancelar(fluxoView));

        Exception erro = funcaoTefInBackground.getErro();
        List<TefAdmResponse> respostas = funcaoTefInBackground.getRetorno();

        tratarRetornoQuedaEnergia(erro, respostas);
    }

    /**
     * On success, shows a notice and opens TefComprovanteEstornoView only when respostas is not
     * empty, so respostas must be non-null here. On error, logs the error, shows it in a dialog
     * and stops the JVM with exit status 0.
     */
    private static void tratarRetornoQuedaEnergia(Exception erro, List<TefAdmResponse> respostas) {
        if (Objects.isNull(erro)) {
            TefOptionPane.atencao(ValidaLimiteCredito.IIiiIiiIIiIi(""));
            boolean comprovantesEncontrados = !respostas.isEmpty();
            if (comprovantesEncontrados) {
                TefComprovanteEstornoView comprovanteEstornoView = new TefComprovanteEstornoView(null);
                comprovanteEstornoView.setResponses(respostas);
                comprovanteEstornoView.setVisible(true);
            }
        } else {
            log.error("", erro);
            TefOptionPane.erroSwingWorker(
                    erro,
                    PromocaoKit.IIiiIiiIIiIi(""));
            System.exit(0);
        }
    }

    /**
     * Returns null after logging and showing the error, and main relies on that null to skip
     * opening the view. Otherwise returns the decorator built by configurar.
     */
    private static TefDecorator configurarTef() throws UniTefException {
        TefDoInBackground<TefDecorator> tefDoInBackground = new TefDoInBackground<>(ValidaLimiteCredito.IIiiIiiIIiIi(""));
        tefDoInBackground.exec(updater -> configurar());

        Exception erro = tefDoInBackground.getErro();
        if (Objects.nonNull(erro)) {
            log.error("", erro);
            TefOptionPane.erroSwingWorker(
                    erro,
                    PromocaoKit.IIiiIiiIIiIi(""));
            return null;
        } else {
            return tefDoInBackground.getRetorno();
        }
    }

    /**
     * Runs inside the background task, so a UniTefException from decorator.configurar ends up in
     * getErro.
     */
    private static TefDecorator configurar() throws UniTefException {
        Tef tef = TEF_SUPPLIER.get();

        TefConfig config = new TefConfig();
        // The ScopeTef branch also sets server port 2046 and the company id. The other branch sets
        // only the IP, branch and terminal ids.
        if (tef instanceof ScopeTef) {
            config.setIp(ValidaLimiteCredito.IIiiIiiIIiIi(""));
            config.setPortaServidor(2046);
            config.setIdEmpresaTef(PromocaoKit.IIiiIiiIIiIi(""));
            config.setIdFilialTef(ValidaLimiteCredito.IIiiIiiIIiIi(""));
            config.setIdTerminalTef(PromocaoKit.IIiiIiiIIiIi(""));
        } else {
            config.setIp(ValidaLimiteCredito.IIiiIiiIIiIi(""));
            config.setIdFilialTef(PromocaoKit.IIiiIiiIIiIi(""));
            config.setIdTerminalTef(ValidaLimiteCredito.IIiiIiiIIiIi(""));
        }
        config.setPortaPinpad(PromocaoKit.IIiiIiiIIiIi(""));
        config.setMensagemPinpad(ValidaLimiteCredito.IIiiIiiIIiIi(""));
        config.setCodigoFilial(PromocaoKit.IIiiIiiIIiIi(""));
        config.setNomeFilial(ValidaLimiteCredito.IIiiIiiIIiIi(""));
        config.setCnpjFilial(PromocaoKit.IIiiIiiIIiIi(""));
        // Fields from here on are set for both implementations, including PDV number 1 and enabled
        // digital wallet and QR code display.
        config.setNumeroPdv(1);
        config.setNomeAplicacao(ValidaLimiteCredito.IIiiIiiIIiIi(""));
        config.setVersaoAplicacao(PromocaoKit.IIiiIiiIIiIi(""));
        config.setDiretorioLog(ValidaLimiteCredito.IIiiIiiIIiIi(""));

        config.setHabilitarCarteiraDigital(true);

        config.setExibirQrCodeMonitor(true);

        TefDecorator decorator = new TefDecorator(tef);
        decorator.configurar(config);

        return decorator;
    }

}
