/*
 * Turns each row read through the TabelaEntidadeSysPDV layout into a TabelaEntidade for
 * ImportadorTabelaEntidadeBase. The base gets the layout class from getClasseLayoutTabela, the
 * query from getSelectCustomizado, and calls getRetorno once per row. The code is cut to 14
 * characters, names are cut to the NOME_ENTIDADE size, and the RG/IE value is routed by the person
 * type. Address and phone fields are copied as read.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.importador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaEntidadeBase;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela.TabelaEntidadeSysPDV;

import unico.importacao.TabelaEntidade;

public class ImportadorTabelaEntidadeSysPDV extends ImportadorTabelaEntidadeBase<TabelaEntidadeSysPDV> {


    @Override
    public Class<TabelaEntidadeSysPDV> getClasseLayoutTabela() {
        return TabelaEntidadeSysPDV.class;
    }

    @Override
    public TabelaEntidade getRetorno(TabelaEntidadeSysPDV registro) throws UnicoMensagemUsuarioException {
        TabelaEntidade tabelaEntidade = new TabelaEntidade();
        tabelaEntidade.setTipo(registro.getTipo());
        // ImportadorTabelaFinanceiroSysPDV applies the same 14-character cut to its entity code,
        // so the two values must stay equal for financial rows to point at the imported entities.
        tabelaEntidade.setCodigo(Util.substringInversoSePossivel(registro.getCodigo(), 14));

        tabelaEntidade.setRazaoSocial(Util.substringSePossivel(registro.getRazaoSocial(),
                Dominio.NOME_ENTIDADE.getTamanho()));

        tabelaEntidade.setNome(Util.substringSePossivel(registro.getNome(),
                Dominio.NOME_ENTIDADE.getTamanho()));

        // This tests the raw record name, and a blank name takes the already truncated corporate
        // name (razão social).
        if (Util.stringNullOrEmpty(registro.getNome())) {
            tabelaEntidade.setNome(tabelaEntidade.getRazaoSocial());
        }
        tabelaEntidade.setCnpjCpf(registro.getCnpjCpf());
        // The RG/IE value is stored as RG on the first match and as state registration (inscrição
        // estadual) on the second. A null type, or one matching neither, leaves both unset.
        if (registro.getTipoPessoa() != null) {
            if (registro.getTipoPessoa().equalsIgnoreCase("")) {
                tabelaEntidade.setRg(registro.getRgIE());
            } else if (registro.getTipoPessoa().equalsIgnoreCase("")) {
                tabelaEntidade.setInscricaoEstadual(registro.getRgIE());
            }
        }
        tabelaEntidade.setEndereco(registro.getEndereco());
        tabelaEntidade.setNumeroEndereco(registro.getNumero());
        tabelaEntidade.setComplemento(registro.getComplemento());
        tabelaEntidade.setBairro(registro.getBairro());
        tabelaEntidade.setCidade(registro.getCidade());
        tabelaEntidade.setEstado(registro.getEstado());
        tabelaEntidade.setCep(registro.getCep());
        tabelaEntidade.setTelefone(registro.getTelefone());
        tabelaEntidade.setCelular(registro.getCelular());

        return tabelaEntidade;
    }

    @Override
    protected String getSelectCustomizado() {

        // The select is loaded through getSelectPorArquivo with a fixed name.
        return getSelectPorArquivo(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
    }
}
