/*
 * Builds an outbound file of professionals. geraRemessa creates an empty ArquivoRemessaIntegracao
 * and fills it through geraRegistrosProfissionais. That method asks EntidadeRN for entities of
 * type REPRESENTANTE, narrows them with getListaDadosIntregracao against the branch list given at
 * construction, and appends one Registro per resulting entry. getRegistroProfissional lays each
 * record out as a fixed sequence of add calls, so that sequence is the shape of every line. The
 * branch list is the only state and is read again on each generation.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.EntidadeAuxMercaFacil;

import java.util.List;

public class IntegracaoMercaFacilProfissional implements IntegracaoArquivoMercaFacil{

    /**
     * Kept as the reference given at construction, not copied, so changes the caller makes to that
     * list show up in the next generation.
     */
    private List<Filial> filiais;

    public IntegracaoMercaFacilProfissional(List<Filial> filiais) {
        this.filiais = filiais;
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
        ArquivoRemessaIntegracao arquivoRemessaIntegracao = new ArquivoRemessaIntegracao();
        // The returned object is the one the records were added to; when the entity query or the
        // branch filter yields nothing, it comes back with no records.
        geraRegistrosProfissionais(arquivoRemessaIntegracao);
        return arquivoRemessaIntegracao;
    }

    @Override
    public void importaArquivo() {
    }

    @Override
    public void visualizaArquivo() {

    }

    @Override
    public String getNomeArquivo() {
        return ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("");
    }

    private void geraRegistrosProfissionais(ArquivoRemessaIntegracao arquivoRemessaIntegracao) throws UnicoMensagemUsuarioException {
        // The entity query runs anew on each call rather than being cached, so two generations can
        // differ if the stored entities change in between.
        List<EntidadeAuxMercaFacil> profissionais = getListaDadosIntregracao(filiais, EntidadeRN.getInstance().buscarEntidadesMercaFacil(TipoEntidade.REPRESENTANTE));
        for (EntidadeAuxMercaFacil profissional : profissionais) {
            // Records are appended in the order of the filtered list.
            arquivoRemessaIntegracao.add(getRegistroProfissional(profissional));
        }
    }

    /**
     * Every record gets the same calls in the same order, with sizes 20 for branch and code, 1 for
     * person type and sex, 14 for CPF/CNPJ, 100 for name, address and e-mail, 2 for state and 8
     * for CEP; moving or dropping a call changes the layout of every line.
     */
    private Registro getRegistroProfissional(EntidadeAuxMercaFacil profissional) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), "");
        registro.addComoNumero(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, profissional.getFilial(), 20);
        registro.addComoNumero(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, profissional.getCodigo(), 20);
        // An empty value is passed here and in the size-20 numeric field after the person type, so
        // those two slots never carry data from the entity.
        registro.add(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, "", 1);
        registro.add(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, profissional.getTipoPessoa(), 1);
        registro.addComoNumero(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, "", 20);
        // CPF/CNPJ and CEP are the only numeric fields that pass an extra true to addComoNumero.
        registro.addComoNumero(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, profissional.getCnpjCpf(), 14, true);
        registro.add(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, profissional.getNome(), 100);
        // Birth date is written with the DD_MM_AAAA pattern at size 10, the same pattern and size
        // used for the registration date at the end.
        registro.add(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, profissional.getNascimento(), TipoData.DD_MM_AAAA, 10);
        registro.add(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, profissional.getSexo(), 1);
        registro.add(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, profissional.getEndereco(), 100);
        registro.add(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, profissional.getNumero(), 10);
        registro.add(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, profissional.getComplemento(), 20);
        registro.add(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, profissional.getBairro(), 50);
        registro.add(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, profissional.getCidade(), 50);
        registro.add(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, profissional.getEstado(), 2);
        registro.addComoNumero(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, profissional.getCep(), 8, true);
        // When the first phone is non-null and non-empty, it goes through Util.apenasNumeros
        // before being written at size 11; otherwise addBrancos is called in its place, so each
        // record makes the same number of calls.
        if (!Util.stringNullOrEmpty(profissional.getTelefone1())) {
            registro.addComoNumero(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, Util.apenasNumeros(profissional.getTelefone1()), 11);
        } else {
            registro.addBrancos(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, 0);
        }

        // The second phone follows the same rule on its own, so either phone can be written
        // without the other.
        if (!Util.stringNullOrEmpty(profissional.getTelefone2())) {
            registro.addComoNumero(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, Util.apenasNumeros(profissional.getTelefone2()), 11);
        } else {
            registro.addBrancos(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, 0);
        }
        registro.add(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 0, 0, profissional.getEmail(), 100);
        // Unlike the birth date call, this one adds a trailing false while keeping the same
        // pattern and size.
        registro.add(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, profissional.getDataCadastro(), TipoData.DD_MM_AAAA, 10, false);
        return registro;
    }
}
