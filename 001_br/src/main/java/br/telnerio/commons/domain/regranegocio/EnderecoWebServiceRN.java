/*
 * Imports web-service endpoint addresses from an XML file and looks them up. importarArquivo reads
 * the stream, parses it with XStream into an ArquivoWebService and flattens environment,
 * authorizer and service into one EnderecoWebService per link. It then replaces every stored
 * endpoint of the file's type with the new set. buscarLink reads back a single link by service
 * type, environment, state abbreviation and service name.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EnderecoWebServiceDAO;
import br.telnerio.commons.domain.pojo.EnderecoWebService;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Ambiente;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.ArquivoWebService;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Servico;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class EnderecoWebServiceRN extends AbstractRegraNegocio<EnderecoWebService, EnderecoWebServiceDAO>{

    public EnderecoWebServiceRN() {
        super(new EnderecoWebServiceDAO());
    }

    public void importarArquivo(Sessao sessao, InputStream fileXML) throws UnicoMensagemUsuarioException {
        // The whole stream is read into one string before parsing.
        String xml = Util.inputStream2String(fileXML);
        ArquivoWebService  arquivo
            = (ArquivoWebService) XStreamUtil.toObject(xml, null, false, new Class[]{ArquivoWebService.class});
        if(arquivo != null){
            List<EnderecoWebService> enderecos = new ArrayList<>();
            for(Ambiente ambiente : arquivo.getAmbientes()){
                for(Autorizadora autorizadora : ambiente.getListaAutorizadoras()){
                    for(Servico servico : autorizadora.getLinks()){
                        EnderecoWebService endereco = new EnderecoWebService();
                        endereco.setTipo(arquivo.getTipo());
                        // The environment enum constant is the one whose field, named in this
                        // call, matches the file's environment type.
                        endereco.setAmbiente((TipoAmbiente) EnumUtils.getPorCampo(TipoAmbiente.class, Customer.IiIIiiiiiiIiiI(""), ambiente.getTipo()));
                        // The authorizer's state list is copied onto each of its service
                        // endpoints, so one authorizer with three services yields three records
                        // carrying the same states.
                        endereco.setEstados(autorizadora.getEstados());
                        endereco.setServico(servico.getId());
                        endereco.setLink(servico.getLink());
                        enderecos.add(endereco);
                    }
                }
            }
            // Delete-then-insert runs only when at least one endpoint was built, so an unparsable
            // file (null) or one with no links leaves the existing endpoints of that type in
            // place.
            if(!Util.listNullOrEmpty(enderecos)){
                getDao().excluirPorTipo(sessao, arquivo.getTipo());
                gravarLista(0, enderecos, sessao);
            }
        }
    }


    /**
     * Returns null when no endpoint matches the type, environment, state and service.
     */
    public String buscarLink(TipoServicoWebService tipo, TipoAmbiente ambiente, String sigla, String servico){
       EnderecoWebService endereco = getDao().buscarPorTipoEstadoServico(tipo, ambiente, sigla, servico);
       if(endereco != null){
           return endereco.getLink();
       }
       return null;
    }

    public static EnderecoWebServiceRN getInstance() {
        return (EnderecoWebServiceRN) PoolRegraNegocio.getInstance().getRegraNegocio(EnderecoWebServiceRN.class);
    }

}
