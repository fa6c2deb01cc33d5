/*
 * Builds the status report a point of sale sends when pinged. It gathers the last data load time
 * and replicator counter from the stored control record, the last issued document from the
 * operations store, and user and session details from the given PdvControl. The version string
 * joins a mode-dependent prefix with the system version and date. All members are static, and the
 * private constructor blocks instantiation.
 */
package Sistema.Remoto.Util;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.Tef.Elgin.ElginTefClient;

import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import evdemex.dto.pdv.StatusPdvRequest;

public class PingUtil {

    private PingUtil() {
    }

    /**
     * Defaults stay in place when lookups come back empty. With no control record, the load date
     * stays at 1 January 2010 midnight and the replicator id at 0. With no last operation, the
     * document and series stay empty strings.
     */
    public static StatusPdvRequest ping(PdvControl pdv) {
        int m = 1,
                d = 1;
        LocalDate primeiraDataValida = DataHoraFactory.of(2010, m, d);
        LocalDateTime data = DataHoraFactory.of(primeiraDataValida, LocalTime.of(0, 0));
        Long ultimoIdReplicador = 0L;
        String ultimoDoc = "";
        String ultimaSerieNfce = "";
        String versao = getVersao(pdv);
        Controle controle = ControleRN.getInstance().buscar();
        if (controle != null) {
            // A control record with no last load keeps the 2010 default date but still supplies
            // its replicator counter.
            if (controle.getUltimaCarga() != null) {
                data = controle.getUltimaCarga();
            }
            ultimoIdReplicador = controle.getContadorReplicadorLog();
        }

        Operacao operacao = OperacaoRN.getInstance().getUltimoDocumento(pdv.getSessao().getCodigoFilial(), pdv.getNumeroPdvInt());
        if (operacao != null) {
            ultimaSerieNfce = operacao.getSerieNfce();
            // Prefers the COO when it is positive, else falls back to the NFC-e number: a COO of
            // 57 gives "57", and a COO of 0 gives the NFC-e number.
            ultimoDoc = operacao.getCoo().intValue() > 0 ? String.valueOf(operacao.getCoo()) :
                    operacao.getNumeroNfce();
        }
        StatusPdvRequest statusPdv = new StatusPdvRequest();
        statusPdv.setFilial(pdv.getSessao().getCodigoFilial());
        statusPdv.setPdv(pdv.getNumeroPdvInt());
        statusPdv.setUsuario(pdv.getUsuario().getCodigo());
        statusPdv.setUuidSessao(pdv.getUsuario().getUuidSessao());
        statusPdv.setLocacaoPDV(pdv.getLocacaoPdv());
        statusPdv.setSerieNfce(ultimaSerieNfce);
        statusPdv.setUltimaCarga(data);
        statusPdv.setUltimoDoc(ultimoDoc);
        statusPdv.setUltimoIdReplicador(ultimoIdReplicador);
        statusPdv.setVersao(versao);
        return statusPdv;
    }

    private static String getVersao(PdvControl pdv) {
        final String version = UnicoSistema.getVersaoComData();
        if (pdv.isNfce()) {
            // The NFC-e and fallback branches build the same prefix; only SAT mode takes it from a
            // different helper.
            return new StringBuilder().insert(0, ElginTefClient.IIiiIiiIIiIi("")).append(version).toString();
        } else if (pdv.isSat()) {
            return new StringBuilder().insert(0, PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")).append(version).toString();
        } else {
            return new StringBuilder().insert(0, ElginTefClient.IIiiIiiIIiIi("")).append(version).toString();
        }
    }

    // Decodes text by XOR-ing characters from the end, alternating between two keys.
    public static String decodeText(Object origin) {
        int key1 = 57;
        int key2 = 101;

        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length().
        String tmp = (String) origin;
        int iTmp = 0;
        int length = tmp.length();

        char[] output = new char[length];
        // Walks backwards in pairs, so the last character always gets key2: for length 3, index 2
        // uses key2, index 1 uses key1 and index 0 uses key2. The check after the decrement keeps
        // odd lengths from reading index -1.
        for (int i = length - 1; i >= iTmp; i--) {
            output[i] = (char) (tmp.charAt(i) ^ key2);
            if (--i < iTmp) break;
            output[i] = (char) (tmp.charAt(i) ^ key1);
        }
        return new String(output);
    }



    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}
