/*
 * Declares the entity and customer operations a PDV client must offer. These cover finding an
 * Entidade by phone, CPF, id or integration id and saving one. They also cover reading credit
 * limits, loyalty points, cards, prepaid balances and documents, receivables and payables. Only
 * gravarEntidade, cadastrarSenha and the request form of getDocumentoPagar declare
 * UnicoMensagemUsuarioException. For every other method, an implementation cannot throw that
 * checked exception to the caller.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;

import java.math.BigDecimal;
import java.util.List;

import evlarix.pojo.TipoIntegracaoEvlarix;

import evdemex.dto.pdv.CadastroSenhaRequest;
import evdemex.dto.pdv.ClienteDividaRequest;
import evdemex.dto.pdv.DocumentoPagarRequest;
import evdemex.dto.pdv.ListaDocumentoReceberRequest;
import evdemex.pojo.Cliente;
import evdemex.pojo.ClienteResumido;
import evdemex.pojo.DocumentoPagar;
import evdemex.pojo.DocumentoPrePago;
import evdemex.pojo.DocumentoReceber;

public interface ClientEntidade {

    Entidade gravarEntidade(Entidade entidade, boolean buscarEndereco)
            throws UnicoMensagemUsuarioException;
    
    Entidade buscarEntidadePorTelefone(String celular);

    Entidade buscarEntidadePorCpf(String cpf, TipoEntidade tipoEntidade);
    
    LimiteCreditoEntidade getLimiteCredito(Long idEntidade, Long idFilial);
    
    BigDecimal getPontosCartaoFidelidade(String cpf);
    
    List<CartaoCliente> getListCartaoCliente(Long idEntidade);

    Cliente getCliente(String informacao, boolean bloquear);

    Cliente getClienteDivida(ClienteDividaRequest request);

    List<ClienteResumido> getClientesResumidos(String filtroBuscaCliente, boolean apenasAtivos);

    BigDecimal getSaldoPrePago(String documento);

    List<DocumentoPrePago> getDocumentosPrePago(String documento);

    boolean isPrePagoSendoProcessado(String documento);

    void cadastrarSenha(CadastroSenhaRequest request) throws UnicoMensagemUsuarioException;

    List<Entidade> buscarEntregadores();

    Entidade buscarEntidadePorIdIntegracao(TipoIntegracaoEvlarix tipo, String idIntegracao);

    Entidade buscarEntidadePorId(Long id);

    List<DocumentoReceber> getDocumentosReceber(ListaDocumentoReceberRequest request);

    boolean isInscricaoEstadualCadastrada(String inscricaoEstadual);

    /**
     * There are two overloads. This one takes the integration id, the integration type as a plain
     * String and the pagoTotal flag. The other takes a DocumentoPagarRequest and is the only one
     * of the pair that declares the checked exception.
     */
    DocumentoPagar getDocumentoPagar(String idIntegracao, String tipoIntegracao, boolean pagoTotal);

    DocumentoPagar getDocumentoPagar(DocumentoPagarRequest request) throws UnicoMensagemUsuarioException;
}
