/*
 * Builds a DocumentoPagar from a DocumentoPagarRequest that the helper keeps for its whole life.
 * getContraVale drives the flow: it resolves the TipoDocumentoFinanceiro through a branch
 * property, runs a one-row query for a matching FinanceiroDado id and maps that record into the
 * result, adding a Cliente derived from its Entidade and its source Operacao. A missing type, a
 * null record or a balance that is not positive each raise UnicoMensagemUsuarioException with
 * messages that include the request's tipo. The static IiIIiiiiiiIiiI helper XORs text with a key
 * built from its caller's names, so its output depends on where it is called from.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import unico.importacao.BancoDadosClassPatch;

import evdemex.dto.pdv.DocumentoPagarRequest;
import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoPagar;

public class DocumentoPagarHelper {
    /**
     * Set once in the constructor and read by every step. getFinaneiroDado also receives it as a
     * parameter, but the argument is this same object.
     */
    private DocumentoPagarRequest request;

    public DocumentoPagarHelper(DocumentoPagarRequest request) {
        this.request = request;
    }

    public DocumentoPagar getContraVale() throws UnicoMensagemUsuarioException {
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = this.getTipoDocumentoFinanceiro();
        FinanceiroDado finaneiroDado = this.getFinaneiroDado(this.request, tipoDocumentoFinanceiro);
        // A null record counts as not found. The message joins tipo, a space, identificador and a
        // trailing text.
        if (finaneiroDado == null) {
            throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), String.join("", new CharSequence[]{this.request.getTipo(), " ", this.request.getIdentificador(), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")}));
        } else {
            return this.toDocumentoPagar(tipoDocumentoFinanceiro, finaneiroDado);
        }
    }

    private DocumentoPagar toDocumentoPagar(TipoDocumentoFinanceiro tipoDocumentoFinanceiro, FinanceiroDado finaneiroDado) throws UnicoMensagemUsuarioException {
        // The balance must be strictly positive. compareTo ignores scale, so a saldo of 0.00 fails
        // here with the same message as a missing record, and the two cases can't be told apart.
        if (finaneiroDado.getSaldo().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), String.join("", new CharSequence[]{this.request.getTipo(), " ", this.request.getIdentificador(), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")}));
        } else {
            // Entity and operation are loaded by ids stored on the record, and the entity's codigo
            // is passed to ClienteHelper.getCliente together with the request's session.
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(finaneiroDado.getIdEntidade());
            ClienteHelper clienteHelper = new ClienteHelper();
            Cliente cliente = clienteHelper.getCliente(entidade.getCodigo(), true, false, this.request.getSessao(), false);
            Operacao operacao = OperacaoRN.getInstance().buscarPorId(finaneiroDado.getIdOrigem());
            DocumentoPagar documentoPagar = new DocumentoPagar();
            documentoPagar.setDataEmissao(finaneiroDado.getEmissao());
            documentoPagar.setDocumento(finaneiroDado.getDocumento());
            // The type id is stored as a decimal string, so id 12 becomes "12". The amount set
            // below is the record's current saldo.
            documentoPagar.setTipoDocumento(Long.toString(tipoDocumentoFinanceiro.getId()));
            documentoPagar.setValor(finaneiroDado.getSaldo());
            documentoPagar.setCliente(cliente);
            documentoPagar.setOperacao(operacao);
            return documentoPagar;
        }
    }

    private TipoDocumentoFinanceiro getTipoDocumentoFinanceiro() throws UnicoMensagemUsuarioException {
        // The request does not carry the type id itself. It names a property, and that property's
        // Long value for the session's filial is the id that is looked up.
        Long idTipoDocumento = PropriedadeRN.getInstance().getPropriedadeLong(this.request.getSessao().getFilial(), this.request.getPropriedadeTipoDocumento());
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento);
        if (tipoDocumentoFinanceiro == null) {
            throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") + this.request.getTipo());
        } else {
            return tipoDocumentoFinanceiro;
        }
    }

    private FinanceiroDado getFinaneiroDado(DocumentoPagarRequest request, TipoDocumentoFinanceiro tipoDocumentoFinanceiro) {
        USelect uSelect = new USelect(BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new Referencia(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(BancoDadosClassPatch.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(BancoDadosClassPatch.IiIIiiiiiiIiiI("")));
        // Filters on the request identificador, the session's filial id and the resolved type id,
        // plus one constant condition. With limit 1, only a single row is read even if several
        // match.
        uSelect.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.IGUAL, request.getIdentificador()));
        uSelect.add(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        uSelect.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.IGUAL, request.getSessao().getIdFilial()));
        uSelect.add(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumentoFinanceiro.getId()));
        uSelect.setLimit(1);
        // The lambda can only capture effectively final locals, so the AtomicReference carries the
        // id out of it. It stays null unless the callback sets it.
        AtomicReference<Long> idFinanceiroDado = new AtomicReference<>();
        UnicoQueryExecutor.executar(uSelect, (sql) -> {
            idFinanceiroDado.set(sql.getLong(""));
        });
        // The id is passed straight to buscarPorId even when it was never set. Whatever that
        // returns is what getContraVale checks for null.
        return FinanceiroDadoRN.getInstance().buscarPorId(idFinanceiroDado.get());
    }

    /**
     * Decodifica texto ofuscado usando como chave o método e a classe de quem chamou
     */
    public static java.lang.String IiIIiiiiiiIiiI(java.lang.Object texto)
    {
        java.lang.String codificado = (java.lang.String) texto;
        // Element 1 of a fresh throwable's stack trace is the calling method, so the key is the
        // caller's method name followed by its class name.
        java.lang.StackTraceElement chamador = new java.lang.LinkageError().getStackTrace()[1];
        java.lang.String chave = new java.lang.StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int posicaoChave = chave.length() - 1;
        char[] decodificado = new char[codificado.length()];
        int chavePar = 0x45;
        int chaveImpar = 0x1F;
        int ultimaPosicaoChave = posicaoChave;
        for (int posicao = codificado.length() - 1; posicao >= 0; posicao--)
        {
            // Pairs are taken from the end: the higher position is XORed with the current key
            // character and chaveImpar, the lower one with that character and chavePar. The key
            // index then steps back and wraps to its last character once it passes zero.
            decodificado[posicao] = (char) ((chaveImpar ^ (codificado.charAt(posicao--) ^ chave.charAt(posicaoChave))));
            if (posicao < 0)
                break;
            decodificado[posicao] = (char) ((chavePar ^ (codificado.charAt(posicao) ^ chave.charAt(posicaoChave--))));
            if (posicaoChave < 0)
                posicaoChave = ultimaPosicaoChave;
        }
        return new java.lang.String(decodificado);
    }
}
