/*
 * Builds and saves a service invoice from an operation. gerarNfse finds the operation's client and
 * picks a nature of operation by comparing the client's state with the branch's state. It reads
 * the series from branch property 703 and has NotaFiscalRN build the invoice. It then marks the
 * invoice as pending authorization, stamps it with the operation's end time and saves it. A
 * missing client, nature of operation or series throws UnicoMensagemUsuarioException before
 * anything is saved. decodeText rebuilds a string with a key derived from the name of the method
 * that calls it.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.PendenciaRps;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;

import evdemex.CriarSessao;

public class ProcessaRps {

    public void gerarNfse(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {

        Entidade cliente;

        // An unknown client code stops the invoice before the nature of operation or the series is
        // looked up.
        if ((cliente = EntidadeRN.getInstance().buscarPorCodigo(operacao.getCliente())) == null) {
            throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));
        }

        NaturezaOperacao naturezaOperacao = getCfop(cliente, sessao);

        Serie serie = getSerie(sessao);

        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().gerarNfseDeRps(
            sessao,
            operacao,
            naturezaOperacao,
            serie,
            cliente
        );

        notaFiscal.setPendenciaRps(PendenciaRps.AUTORIZACAO);

        // Emission time and entry/exit time both take the operation's end time.
        notaFiscal.setDataHoraEmissao(operacao.getHoraFinal());
        notaFiscal.setDataHoraEntradaSaida(operacao.getHoraFinal());

        NotaFiscalRN.getInstance().gravarNotaFiscal(0, notaFiscal, sessao);
    }

    private NaturezaOperacao getCfop(Entidade cliente, Sessao sessao) throws UnicoMensagemUsuarioException {

        NaturezaOperacao naturezaOperacao;
        Estado estadoCliente;

        // A client whose state is not found, or whose state code equals the branch's state, falls
        // to the else branch and property 704. Only a found state with a different code uses
        // property 705. For example, a client registered in another state than the branch gets the
        // nature of operation from 705.
        if ((estadoCliente = EstadoRN.getInstance().buscarPorId(cliente.getEndereco().getIdEstado())) != null
                && !estadoCliente.getCodigo().equals(sessao.getFilial().getEstado())) {
            Long idnaturezaoperacao = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 705);
            if ((naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idnaturezaoperacao)) == null) {
                throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));
            }
        } else {
            Long idnaturezaoperacao = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 704);
            if ((naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idnaturezaoperacao)) == null) {
                throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));
            }
        }

        // Any nature of operation linked to a financial integration other than NENHUM is refused.
        // A null integration passes.
        if (naturezaOperacao.getIntegracao() != null && naturezaOperacao.getIntegracao() != TipoIntegracaoFinanceiro.NENHUM) {
            throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("") + naturezaOperacao.getCodigo() + NCMTIPI.IiIIiiiiiiIiiI(""));
        }

        return naturezaOperacao;
    }

    private Serie getSerie(Sessao sessao) throws UnicoMensagemUsuarioException {

        Serie serie;

        // The series must exist, be a service invoice series and belong to the session's branch,
        // checked in that order, each failure throwing.
        Long idSerie = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 703);
        if ((serie = SerieRN.getInstance().buscarPorId(idSerie)) == null) {
            throw new UnicoMensagemUsuarioException(CriarSessao.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""));
        }

        if (!serie.isNotaFiscalServico()) {
            throw new UnicoMensagemUsuarioException(CriarSessao.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI("") + serie.getModelo() + CriarSessao.IiIIiiiiiiIiiI(""));
        }

        if (!serie.getIdfilial().equals(sessao.getIdFilial())) {
            throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("") + serie.getModelo() + NCMTIPI.IiIIiiiiiiIiiI("") + sessao.getCodigoFilial());
        }

        return serie;
    }

    /**
     * The key is the caller's class name followed by its method name, taken from stack frame 1.
     * The same input therefore decodes differently depending on which method calls this. The value
     * must be a String, or the cast fails.
     */
    public static String decodeText(Object value) {
        Throwable t = new Throwable();
        StackTraceElement elem = t.getStackTrace()[0x1];
        StringBuffer methodname = new StringBuffer(elem.getMethodName());
        StringBuffer classname = new StringBuffer(elem.getClassName());
        String key = methodname.insert(0, classname).toString();
        String sValue = (String) value;
        int length = sValue.length();
        char[] result = new char[length];  //result of decode
        int key1 = 92; //mask for the second char of each pair
        int key2 = 107; //mask for the first char of each pair
        int offsetKey = key.length() - 1;   //offset in decoding key
        int offset = offsetKey;
        int cByte;

        // Both characters of a pair use the same key character, and the key index only moves back
        // after the second one. Once the index has gone below zero it wraps to the last key
        // character. With length 5, the pairs are 4 and 3, then 2 and 1, and index 0 is decoded
        // alone before the break.
        for (int i = length - 1; i >= 0; --i) { //decode from the end, two chars per step
            cByte = sValue.charAt(i); //get char sValue[index]
            cByte = cByte ^ key.charAt(offset); // Decode
            result[i] = (char) (key2 ^ cByte);
            if (--i < 0) {
                break;
            }     //  stop when all chars are decoded
            cByte = sValue.charAt(i);
            cByte = cByte ^ key.charAt(offset--);    //shift of key
            result[i] = (char) (key1 ^ cByte);
            if (offset < 0) {
                offset = offsetKey;
            }

        }
        return new String(result);
    }
}
