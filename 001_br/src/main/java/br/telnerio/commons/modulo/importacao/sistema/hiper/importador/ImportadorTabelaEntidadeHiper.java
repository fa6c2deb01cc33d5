/*
 * Converts one row of the Hiper entity layout into a TabelaEntidade. It picks the names and
 * documents according to which of CNPJ or CPF is filled, copies the address with a guard on the
 * house number, and then reconciles the raw telephone and cellphone fields into one landline and
 * one mobile value. getClasseLayoutTabela gives the inherited ImportadorTabelaEntidadeBase the row
 * type, getSelectCustomizado gives it the query read through getSelectPorArquivo, and getRetorno
 * maps a single row.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.importador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaEntidadeBase;
import br.telnerio.commons.modulo.importacao.sistema.hiper.tabela.TabelaEntidadeHiper;

import unico.importacao.TabelaEntidade;

public class ImportadorTabelaEntidadeHiper extends ImportadorTabelaEntidadeBase<TabelaEntidadeHiper> {

    @Override
    public Class<TabelaEntidadeHiper> getClasseLayoutTabela() {
        return TabelaEntidadeHiper.class;
    }

    @Override
    public TabelaEntidade getRetorno(TabelaEntidadeHiper origem) throws UnicoMensagemUsuarioException {
        TabelaEntidade retorno = new TabelaEntidade();

        retorno.setTipo(origem.getTipo());
        retorno.setCodigo(origem.getCodigo());

        // CNPJ is tested before CPF, so a row carrying both is treated as a company: the source
        // nome becomes the razão social and the nome fantasia becomes the nome. Both are cut to
        // the NOME_ENTIDADE size and the IE goes with it.
        if (!Util.stringNullOrEmpty(origem.getCnpj())) {
            // CNPJ / IE
            retorno.setRazaoSocial(Util.substringSePossivel(origem.getNome(), Dominio.NOME_ENTIDADE.getTamanho()));
            retorno.setNome(Util.substringSePossivel(origem.getNomeFantasia(), Dominio.NOME_ENTIDADE.getTamanho()));
            retorno.setCnpjCpf(CPFCNPJ.formataCpfCnpj(origem.getCnpj()));
            retorno.setInscricaoEstadual(origem.getIe());
        } else if (!Util.stringNullOrEmpty(origem.getCpf())) {
            // CPF / RG
            retorno.setNome(Util.substringSePossivel(origem.getNome(), Dominio.NOME_ENTIDADE.getTamanho()));
            // For a person only the source nome is used and no razão social is set; the RG takes
            // the place of the IE.
            retorno.setCnpjCpf(CPFCNPJ.formataCpfCnpj(origem.getCpf()));
            retorno.setRg(origem.getRg());
        } else {
            // Sem CNPJ nem CPF
            retorno.setRazaoSocial(Util.substringSePossivel(origem.getNome(), Dominio.NOME_ENTIDADE.getTamanho()));
            // With neither document the names are split as for a company, but no CNPJ/CPF, IE or
            // RG is set.
            retorno.setNome(Util.substringSePossivel(origem.getNomeFantasia(), Dominio.NOME_ENTIDADE.getTamanho()));
        }

        retorno.setEndereco(origem.getEndereco());
        // A null number or one longer than 6 characters is replaced by a fixed value from the
        // helper. For example "1234567" (7 characters) is replaced and "123" is kept.
        if (origem.getNumero() == null || origem.getNumero().length() > 6) {
            retorno.setNumeroEndereco(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        } else {
            retorno.setNumeroEndereco(origem.getNumero());
        }
        retorno.setComplemento(origem.getComplemento());
        retorno.setBairro(origem.getBairro());
        retorno.setCidade(origem.getCidade());
        retorno.setEstado(origem.getEstado());
        retorno.setCep(origem.getCep());

        retorno.setLimiteCredito(origem.getLimiteCredito());
        retorno.setEmail(origem.getEmail());
        retorno.setObservacao(origem.getObservacao());
        retorno.setInativo(origem.getInativo());

        // Both values start empty and are written empty when no source fills them. The telefone
        // source is handled first, and the celular source later fills telefone only while it is
        // still empty, so the telefone source wins for the landline.
        String telefone = "";
        String celular = "";

        if (!Util.stringNullOrEmpty(origem.getTelefone())) {
            // Verifica se o telefone possui separador, e joga o telefone indevido
            // para outro campo
            if (origem.getTelefone().contains("")) {
                // The text before the first index of the separator becomes the first part, and the
                // text from that index to the end becomes the second. The separator itself is left
                // in the second part, and apenasNumeros then strips it along with every other
                // non-digit.
                String telefoneAux1 = Util.substringSePossivel(origem.getTelefone(), 0, origem.getTelefone().indexOf(""));
                String telefoneAux2 = Util.substringSePossivel(origem.getTelefone(), origem.getTelefone().indexOf(""), origem.getTelefone().length());

                telefoneAux1 = Util.apenasNumeros(telefoneAux1);
                telefoneAux2 = Util.apenasNumeros(telefoneAux2);

                // The prefix test decides which part is the mobile. If the first part matches, it
                // goes to celular (zeroEsquerda to 12, 9-digit mask) and the second part goes to
                // telefone (zeroEsquerda to 11, plain mask).
                if (telefoneAux1.startsWith(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""))) {
                    // telefone primario invalido
                    celular = Util.zeroEsquerda(telefoneAux1, 12);
                    celular = Util.formatarString(celular, TipoMascara.TELEFONE_9_DIGITOS.getId());
                    telefone = Util.zeroEsquerda(telefoneAux2, 11);
                    telefone = Util.formatarString(telefone, TipoMascara.TELEFONE.getId());
                } else {
                    // telefone secundario invalido
                    telefone = Util.zeroEsquerda(telefoneAux1, 11);
                    // When the first part fails the prefix test it is always kept as the landline.
                    telefone = Util.formatarString(telefone, TipoMascara.TELEFONE.getId());
                    // Verifica se o celular é valido
                    if (telefoneAux2.startsWith(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
                        // The second part becomes the mobile only if it passes this other prefix
                        // test; otherwise it is dropped.
                        celular = Util.zeroEsquerda(telefoneAux2, 12);
                        celular = Util.formatarString(celular, TipoMascara.TELEFONE_9_DIGITOS.getId());
                    }
                }
            } else {
                // Without a separator, all the digits go to exactly one of the two fields, chosen
                // by the same prefix test.
                String telefoneAux = Util.apenasNumeros(origem.getTelefone());

                if (telefoneAux.startsWith(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""))) {
                    // A String é inválida, joga pra variável certa.
                    celular = Util.zeroEsquerda(telefoneAux, 12);
                    celular = Util.formatarString(celular, TipoMascara.TELEFONE_9_DIGITOS.getId());
                } else {
                    telefone = Util.zeroEsquerda(telefoneAux, 11);
                    telefone = Util.formatarString(telefone, TipoMascara.TELEFONE.getId());
                }
            }
        }

        // The celular source runs after the telefone source, so it overwrites celular whenever it
        // yields a mobile, but it fills telefone only when that is still empty.
        if (!Util.stringNullOrEmpty(origem.getCelular())) {
            // Verifica se o celular possui separador, e joga o telefone indevido
            // para outro campo
            if (origem.getCelular().contains("")) {
                // The first and second pieces of the split are taken as two separate numbers.
                String celularAux1 = origem.getCelular().split("")[0];
                String celularAux2 = origem.getCelular().split("")[1];

                celularAux1 = Util.apenasNumeros(celularAux1);
                celularAux2 = Util.apenasNumeros(celularAux2);

                // Verifica se o celular é valido
                if (celularAux1.startsWith(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
                    // When the first piece is a mobile it replaces celular, and the second piece
                    // becomes the landline only if the telefone source left none.
                    celular = Util.zeroEsquerda(celularAux1, 12);
                    celular = Util.formatarString(celular, TipoMascara.TELEFONE_9_DIGITOS.getId());

                    if (Util.stringNullOrEmpty(telefone)) {
                        telefone = Util.zeroEsquerda(celularAux2, 11);
                        telefone = Util.formatarString(telefone, TipoMascara.TELEFONE.getId());
                    }
                } else {
                    // telefone secundario invalido
                    if (Util.stringNullOrEmpty(telefone)) {
                        // When the first piece is not a mobile it is used as the landline, again
                        // only if none was set earlier.
                        telefone = Util.zeroEsquerda(celularAux1, 11);
                        telefone = Util.formatarString(telefone, TipoMascara.TELEFONE.getId());
                    }

                    if (celularAux2.startsWith(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""))) {
                        // The second piece replaces celular only when it passes the prefix test.
                        celular = Util.zeroEsquerda(celularAux2, 12);
                        celular = Util.formatarString(celular, TipoMascara.TELEFONE_9_DIGITOS.getId());
                    }
                }
            } else {
                String celularAux = Util.apenasNumeros(origem.getCelular());

                if (celularAux.startsWith(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
                    // A single matching value always replaces any mobile taken from the telefone
                    // source.
                    celular = Util.zeroEsquerda(celularAux, 12);
                    celular = Util.formatarString(celular, TipoMascara.TELEFONE_9_DIGITOS.getId());
                } else {
                    // A non-matching single value is discarded if a landline already exists.
                    if (Util.stringNullOrEmpty(telefone)) {
                        telefone = Util.zeroEsquerda(celularAux, 11);
                        telefone = Util.formatarString(telefone, TipoMascara.TELEFONE.getId());
                    }
                }
            }
        }

        // Both fields are always set, possibly to empty strings.
        retorno.setTelefone(telefone);
        retorno.setCelular(celular);

        return retorno;
    }

    @Override
    protected String getSelectCustomizado() {
        // The query text is read from the file chosen by the helper's value.
        return this.getSelectPorArquivo(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
    }
}
