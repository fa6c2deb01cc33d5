/*
 * Checks that this PDV's NFC-e numbering is consistent before notes are issued.
 * verificarConfiguracao opens the numbering screen when the branch has no NFC-e series under the
 * PDV number. validar compares the last issued number, taken from the network client or the local
 * business layer, with the series' next sequential number. Once they agree, it saves a flag so the
 * check is skipped afterwards. Two static helpers turn a text argument into a string.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.Util.AutorizaEcf;
import Sistema.Util.PdvConf.NumeracaoNfceViewPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.MapConfig;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.config.ConfigChavePadrao;
import br.telnerio.commons.domain.pojo.config.PdvChave;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;

import java.math.BigDecimal;

public class ValidaNumeracaoNfce {
    /**
     * Singleton controller shared by every method here; session, configuration, messages and log
     * are all reached through it.
     */
    private final PdvControl pc = PdvControl.getPdvControl();

    public void verificarConfiguracao() {
        Integer pdv = pc.getNumeroPdvInt();
        Long idFilialLong = pc.getSessao().getIdFilial();
        String codigoFilial = pc.getSessao().getCodigoFilial();

        // The series code is the PDV number as text, so each PDV needs its own NFC-e series in the
        // branch.
        Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), pdv.toString(), idFilialLong);

        if (serie == null) {
            pc.exibeMensagem(CertificadoEstacaoPdv.decodificar(""), AutorizaEcf.decodificar("") + pdv);
            // The numbering screen opens right after the message so the missing series can be set
            // up.
            new NumeracaoNfceViewPdv().setVisible(true);
        }
    }

    public void validar() throws UnicoMensagemUsuarioException {
        MapConfig mc = new MapConfig(new ConfigChavePadrao[]{PdvChave.NUMERO_VALIDADO});
        // Once NUMERO_VALIDADO is saved as true, the whole check is skipped on later calls.
        if (!mc.isTrue(PdvChave.NUMERO_VALIDADO)) {
            if (pc.getConfiguracao().getInt(CertificadoEstacaoPdv.decodificar("")) != 0) {
                String numeroPdv = pc.getNumeroPdv();
                String codigoFilial = pc.getSessao().getCodigoFilial();
                String ultimoNumeroEmitido = "";
                if (pc.isModoOperacaoRede()) {
                    try {
                        ultimoNumeroEmitido = pc.getClientNfce().buscarUltimoNumeroEmitido(codigoFilial, numeroPdv);
                    } catch (UnicoMensagemUsuarioException e) {
                        pc.getLog().escreveErro(AutorizaEcf.decodificar(""), e);
                        return;
                    }
                } else {
                    ultimoNumeroEmitido = OperacaoNfceRN.getInstance().buscarUltimoNumeroEmitido(codigoFilial, numeroPdv);
                }
                if (Util.stringNullOrEmpty(ultimoNumeroEmitido)) {
                    // An empty result is replaced by a fixed default before the BigDecimal parse
                    // below, which throws NumberFormatException on text that is not a number.
                    ultimoNumeroEmitido = CertificadoEstacaoPdv.decodificar("");
                }
                Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), numeroPdv, pc.getSessao().getIdFilial());
                if (serie == null) {
                    throw new UnicoMensagemUsuarioException(AutorizaEcf.decodificar(""), CertificadoEstacaoPdv.decodificar(""));
                }
                // Example: a last issued number of 41 gives 42, and the series must then hold
                // exactly 42; compareTo ignores scale, so 42.0 also matches.
                BigDecimal proximoNumero = new BigDecimal(ultimoNumeroEmitido).add(BigDecimal.ONE);
                if (serie.getSequencialnotafiscal().compareTo(proximoNumero) != 0) {
                    throw new UnicoMensagemUsuarioException(AutorizaEcf.decodificar(""), CertificadoEstacaoPdv.decodificar("") + new BigDecimal(ultimoNumeroEmitido) + AutorizaEcf.decodificar("") + serie.getSequencialnotafiscal());
                }
                // The flag is stored through the session only after the numbers match, so a
                // mismatch keeps the check active.
                mc.setValor(PdvChave.NUMERO_VALIDADO, true);
                mc.gravar(pc.getSessao());
            }
        }
    }

    // Percorre o texto do fim para o início, alternando duas chaves XOR fixas
    public static String decodificar(Object texto) {
        // The text is walked from its last index backwards, so the last character always gets
        // chaveImpar and the keys alternate from there. For length 3, index 2 uses 20, index 1
        // uses 28 and index 0 uses 20. XOR undoes itself, so applying this twice returns the
        // input. An empty string gives an empty result.
        String s = (String) texto;
        int length = s.length();
        char[] cs = new char[length];
        int chavePar = 28;
        int chaveImpar = 20;
        int i = length - 1;
        while (i >= 0) {
            cs[i] = (char) (s.charAt(i) ^ chaveImpar);
            i--;
            // The loop stops here when the length is odd, because the first character was already
            // handled.
            if (i < 0) {
                break;
            }
            cs[i] = (char) (s.charAt(i) ^ chavePar);
            i--;
        }
        return new String(cs);
    }


    /**
     * Returns the argument cast to String, unchanged; any non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
