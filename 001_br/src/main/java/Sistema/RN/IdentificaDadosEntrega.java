/*
 * Fills the delivery fields of the current operation from the first usable source: the DAV's own
 * delivery data, then the identified client, then the consumer data typed into the operation, with
 * the branch's city and state as a fallback. carregaDadosEntrega reads everything from the
 * OperacaoContexto and writes the result back into that context's operation. It must therefore run
 * after the client, DAV and consumer data have been placed in the context. decodeText is a
 * separate helper that XORs text against a key built from its caller's stack frame.
 */
package Sistema.RN;

import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoEntregaOperacao;

import java.time.LocalDate;

import evdemex.pojo.Cliente;
import evdemex.pojo.DavPdv;

public class IdentificaDadosEntrega {
    
        public static void carregaDadosEntrega(OperacaoContexto context) {
            // Work is done only for DAV delivery, or for direct delivery when the ENTREGA_DIRETA
            // feature is active in FuncionalidadeManager; for any other delivery type no delivery
            // field of the operation is touched.
            boolean dadosEntrega = TipoEntregaOperacao.DAV.equals(context.getOperacao().getTipoEntrega()) ||
                                  (TipoEntregaOperacao.DIRETA.equals(context.getOperacao().getTipoEntrega()) &&
                                   FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENTREGA_DIRETA));
            if (dadosEntrega) {
                // Every local starts as null, so anything the chosen branch does not fill reaches
                // the setters below as null.
                String nome = null;
                String cpfCnpj = null;
                String endereco = null;
                String complemento = null;
                String cep = null;
                String bairro = null;
                String telefone = null;
                String numero = null;
                String cidade = null;
                Long idCidade = null;
                String estado = null;
                Long idEstado = null;
                LocalDate data = null;
                String ddd = null;
                String obs = null;
                Cliente cliente = context.getClienteIdentificado();
                DavPdv dav = context.getDav();
                // The DAV wins whenever it has a non-empty delivery address; a DAV without one
                // falls through to the client or consumer sources. Only this branch supplies the
                // date, DDD and observation.
                if (dav != null && !Util.stringNullOrEmpty(dav.getEntregaEndereco())) {
                    nome = dav.getEntregaNome();
                    cpfCnpj = dav.getEntregaCpfCnpj();
                    endereco = dav.getEntregaEndereco();
                    complemento = dav.getEntregaComplemento();
                    cep = dav.getEntregaCep();
                    bairro = dav.getEntregaBairro();
                    telefone = dav.getEntregaTelefone();
                    numero = dav.getEntregaNumero();
                    cidade = dav.getEntregaCidade();
                    idCidade = dav.getEntregaIdCidade();
                    estado = dav.getEntregaEstado();
                    idEstado = dav.getEntregaIdEstado();
                    data = dav.getEntregaData();
                    ddd = dav.getEntregaDDD();
                    obs = dav.getEntregaObservacao();
                }
                else if (cliente != null && !Util.longNullOuZero(cliente.getId())) {
                    if (!Util.stringNullOrEmpty(cliente.getEntregaEndereco())) {
                        // The delivery name falls back to the client's main name when empty;
                        // CPF/CNPJ is not copied in this branch and stays null.
                        nome = Util.stringNullOrEmpty(cliente.getEntregaNome()) ? cliente.getNome() : cliente.getEntregaNome();
                        endereco = cliente.getEntregaEndereco();
                        numero = cliente.getEntregaNumero();
                        complemento = cliente.getEntregaComplemento();
                        bairro = cliente.getEntregaBairro();
                        telefone = cliente.getEntregaTelefone();
                        cep = cliente.getEntregaCep();
                        cidade = cliente.getEntregaCidade();
                        estado = cliente.getEntregaEstado();
                        idCidade = cliente.getEntregaIdCidade();
                        idEstado = cliente.getEntregaIdEstado();
                    }
                    else {
                        // Without a delivery address the client's registration address is used,
                        // and only here is the client's CPF/CNPJ copied.
                        nome = cliente.getNome();
                        endereco = cliente.getEndereco();
                        numero = cliente.getNumero();
                        complemento = cliente.getComplemento();
                        bairro = cliente.getBairro();
                        telefone = cliente.getTelefone();
                        cep = cliente.getCep();
                        cidade = cliente.getCidade();
                        estado = cliente.getEstado();
                        cpfCnpj = cliente.getCpfCnpj();
                        idCidade = cliente.getIdCidade();
                        idEstado = cliente.getIdEstado();
                    }
                }
                else {
                    // The city and state come from the objects chosen in the context when present;
                    // the other consumer fields come straight from the operation.
                    Cidade cidadeEnt = context.getConsumidorCidade();
                    Estado estadoEnt = context.getConsumidorEstado();
                    nome = context.getOperacao().getConsumidorNome();
                    endereco = context.getOperacao().getConsumidorEndereco();
                    numero = context.getOperacao().getConsumidorNumero();
                    complemento = context.getOperacao().getConsumidorComplemento();
                    bairro = context.getOperacao().getConsumidorBairro();
                    telefone = context.getOperacao().getConsumidorTelefone();
                    cep = context.getOperacao().getConsumidorCep();
                    cpfCnpj = context.getOperacao().getConsumidorCpfCnpj();
                    // Each of the four city and state values falls back on its own to the branch
                    // from Contexto. For example, a chosen city with no chosen state yields that
                    // city's name and id plus the branch's state code and id.
                    cidade = cidadeEnt != null ? cidadeEnt.getNome() : Contexto.getInstance().getFilial().getCidade();
                    idCidade = cidadeEnt != null ? cidadeEnt.getId() : Contexto.getInstance().getFilial().getIdCidade();
                    estado = estadoEnt != null ? estadoEnt.getCodigo() : Contexto.getInstance().getFilial().getEstado();
                    idEstado = estadoEnt != null ? estadoEnt.getId() : Contexto.getInstance().getFilial().getIdEstado();
                }
                // Every setter receives the value from the chosen source, null ones included.
                context.getOperacao().setEntregaNome(nome);
                context.getOperacao().setEntregaCpfCnpj(cpfCnpj);
                context.getOperacao().setEntregaEndereco(endereco);
                context.getOperacao().setEntregaComplemento(complemento);
                context.getOperacao().setEntregaCep(cep);
                context.getOperacao().setEntregaBairro(bairro);
                context.getOperacao().setEntregaTelefone(telefone);
                context.getOperacao().setEntregaNumero(numero);
                context.getOperacao().setEntregaCep(cep);
                context.getOperacao().setEntregaCidade(cidade);
                context.getOperacao().setEntregaIdCidade(idCidade);
                context.getOperacao().setEntregaEstado(estado);
                context.getOperacao().setEntregaIdEstado(idEstado);
                context.getOperacao().setEntregaData(data);
                context.getOperacao().setEntregaDdd(ddd);
                context.getOperacao().setEntregaObservacao(obs);
            }    
        }

    // Decodes a string, keyed by the calling class and method names.
    public static String decodeText(Object obj) {
        // Index 0 of a throwable's trace created here is this method, so index 1 is the direct
        // caller. The key therefore changes if the call moves to another method or class.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // Inserting the class name at index 0 puts it before the method name; for example, class A
        // and method b give the key "Ab".
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) obj;
        int length = text.length();
        char[] decoded = new char[length];
        int secondMask = 67;
        int firstMask = 98;
        int keyIndex = lastKeyIndex;
        int position = length - 1;
        // Characters are decoded from the end in pairs that share one key character, with the key
        // walked backwards. For length 5, positions 4 and 3 use the last key character, 2 and 1
        // the one before it, and 0 the one before that. The later character of a pair uses
        // firstMask and the earlier one secondMask.
        while (position >= 0) {
            decoded[position] = (char) (firstMask ^ (text.charAt(position) ^ key.charAt(keyIndex)));
            position--;
            if (position < 0) {
                break;
            }
            decoded[position] = (char) (secondMask ^ (text.charAt(position) ^ key.charAt(keyIndex)));
            position--;
            keyIndex--;
            // The key index wraps back to the last character, so a text longer than twice the key
            // reuses it.
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(decoded);
    }
}
