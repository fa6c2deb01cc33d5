/*
 * Maps one row of the G5 entity layout into the common TabelaEntidade record. The document decides
 * the person fields: a CNPJ fills the company fields, and otherwise a CPF fills the individual
 * fields. The source telefone and celular fields are split, reduced to digits, sorted into mobile
 * or landline by prefix, and masked. The celular field is read second and fills the landline only
 * when the telefone field left it empty.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.importador;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaEntidadeBase;
import br.telnerio.commons.modulo.importacao.sistema.g5.tabela.TabelaEntidadeG5;

import unico.importacao.TabelaEntidade;

public class ImportadorTabelaEntidadeG5 extends ImportadorTabelaEntidadeBase<TabelaEntidadeG5> {

    @Override
    public Class<TabelaEntidadeG5> getClasseLayoutTabela() {
        return TabelaEntidadeG5.class;
    }

    @Override
    public TabelaEntidade getRetorno(TabelaEntidadeG5 obj) throws UnicoMensagemUsuarioException {
        TabelaEntidade ent = new TabelaEntidade();
        ent.setTipo(obj.getTipo());
        ent.setCodigo(obj.getCodigo());
        // CNPJ is checked first, so a row that carries both documents is imported as a company and
        // its CPF and RG are ignored; a row with neither leaves the name and document unset.
        if (!Util.stringNullOrEmpty(obj.getCnpj())) {
            // For companies, the source nome becomes the razão social and nomeFantasia becomes the
            // nome, each cut to the NOME_ENTIDADE domain length.
            ent.setRazaoSocial(Util.substringSePossivel(obj.getNome(), Dominio.NOME_ENTIDADE.getTamanho()));
            ent.setNome(Util.substringSePossivel(obj.getNomeFantasia(), Dominio.NOME_ENTIDADE.getTamanho()));
            ent.setCnpjCpf(CPFCNPJ.formataCpfCnpj(obj.getCnpj()));
            ent.setInscricaoEstadual(obj.getIe());
        } else if (!Util.stringNullOrEmpty(obj.getCpf())) {
            ent.setNome(Util.substringSePossivel(obj.getNome(), Dominio.NOME_ENTIDADE.getTamanho()));
            ent.setCnpjCpf(CPFCNPJ.formataCpfCnpj(obj.getCpf()));
            ent.setRg(obj.getRg());
        }
        ent.setEndereco(obj.getEndereco());
        // A number that is null or longer than six characters is not copied, so the target number
        // stays unset rather than truncated.
        if (obj.getNumero() != null && obj.getNumero().length() <= 6) {
            ent.setNumeroEndereco(obj.getNumero());
        }
        ent.setComplemento(obj.getComplemento());
        ent.setBairro(obj.getBairro());
        ent.setCidade(obj.getCidade());
        ent.setEstado(obj.getEstado());
        ent.setCep(obj.getCep());
        String telefoneFixo = "";
        String celular = "";
        // Tratando telefone
        if (!Util.stringNullOrEmpty(obj.getTelefone())) {
            // With a separator present, the text before its first occurrence is the first number
            // and the rest, from the separator on, is the second; each part is then reduced with
            // Util.apenasNumeros.
            if (obj.getTelefone().contains("")) {
                final int posicao = obj.getTelefone().indexOf("");
                String telefoneAux1 = Util.substringSePossivel(obj.getTelefone(), 0, posicao);
                String telefoneAux2 = Util.substringSePossivel(obj.getTelefone(), posicao, obj.getTelefone().length());
                telefoneAux1 = Util.apenasNumeros(telefoneAux1);
                telefoneAux2 = Util.apenasNumeros(telefoneAux2);
                // If the first number has the FechamentoCancelamento prefix, it becomes the
                // celular and the second is taken as the landline without any test. Otherwise the
                // first is the landline, and the second becomes the celular only if it starts with
                // the GrupoIBSMunicipio prefix.
                if (telefoneAux1.startsWith(FechamentoCancelamento.IiIIiiiiiiIiiI(""))) {
                    // Mobile numbers go through Util.zeroEsquerda with width 12 and the nine-digit
                    // mask; landlines use width 11 and the plain telephone mask, the pairing used
                    // throughout this method.
                    celular = Util.formatarString(Util.zeroEsquerda(telefoneAux1, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
                    telefoneFixo = Util.formatarString(Util.zeroEsquerda(telefoneAux2, 11), TipoMascara.TELEFONE.getId());
                } else {
                    telefoneFixo = Util.formatarString(Util.zeroEsquerda(telefoneAux1, 11), TipoMascara.TELEFONE.getId());
                    if (telefoneAux2.startsWith(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""))) {
                        celular = Util.formatarString(Util.zeroEsquerda(telefoneAux2, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
                    }
                }
            } else {
                String tel = Util.apenasNumeros(obj.getTelefone());
                if (tel.startsWith(FechamentoCancelamento.IiIIiiiiiiIiiI(""))) {
                    celular = Util.formatarString(Util.zeroEsquerda(tel, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
                } else {
                    telefoneFixo = Util.formatarString(Util.zeroEsquerda(tel, 11), TipoMascara.TELEFONE.getId());
                }
            }
        }

        // Tratando celular
        if (!Util.stringNullOrEmpty(obj.getCelular())) {
            if (obj.getCelular().contains("")) {
                // Element 0 is the text before the first separator and element 1 is the text after
                // it; any later pieces are not read.
                String telefoneAux1 = obj.getCelular().split("")[0];
                String telefoneAux2 = obj.getCelular().split("")[1];
                telefoneAux1 = Util.apenasNumeros(telefoneAux1);
                telefoneAux2 = Util.apenasNumeros(telefoneAux2);
                // The prefix roles are swapped relative to the telefone block: the first piece is
                // a mobile when it matches the GrupoIBSMunicipio prefix, and the second when it
                // matches the FechamentoCancelamento prefix.
                if (telefoneAux1.startsWith(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""))) {
                    celular = Util.formatarString(Util.zeroEsquerda(telefoneAux1, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
                    // A landline already found in the telefone field wins, and the celular field
                    // supplies one only when none was set; a mobile match here replaces any
                    // celular set earlier.
                    if (Util.stringNullOrEmpty(telefoneFixo)) {
                        telefoneFixo = Util.formatarString(Util.zeroEsquerda(telefoneAux2, 11), TipoMascara.TELEFONE.getId());
                    }
                } else {
                    if (Util.stringNullOrEmpty(telefoneFixo)) {
                        telefoneFixo = Util.formatarString(Util.zeroEsquerda(telefoneAux1, 11), TipoMascara.TELEFONE.getId());
                    }
                    if (telefoneAux2.startsWith(FechamentoCancelamento.IiIIiiiiiiIiiI(""))) {
                        celular = Util.formatarString(Util.zeroEsquerda(telefoneAux2, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
                    }
                }
            } else {
                String cel = Util.apenasNumeros(obj.getCelular());
                // A single value is a mobile when it matches the prefix; otherwise it is used as
                // the landline only if the telefone field produced none, and is discarded if one
                // exists.
                if (cel.startsWith(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""))) {
                    celular = Util.formatarString(Util.zeroEsquerda(cel, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
                } else {
                    if (Util.stringNullOrEmpty(telefoneFixo)) {
                        telefoneFixo = Util.formatarString(Util.zeroEsquerda(cel, 11), TipoMascara.TELEFONE.getId());
                    }
                }
            }
        }
        ent.setTelefone(telefoneFixo);
        ent.setCelular(celular);
        return ent;
    }

    @Override
    protected String getSelectCustomizado() {
        // The select is built by the inherited getSelectPorArquivo from a helper-supplied key.
        return getSelectPorArquivo(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
    }
}
