package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Entidade;
import java.util.ArrayList;
import java.util.List;

@ExcluirFilhos(
        tabelas = {"entidadedependente", "contatoentidade"},
		campos =  {"identidade",				"identidade"}
)
public class EntidadeDAO extends EntidadeCommonDAO {

    public List<Entidade> buscarPorParteNome(Sessao sessao, String parteNome) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTEM, parteNome));
        condicoes.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0xab)) {
            condicoes.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        }

        return buscarLista(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI("")),
                (Condicao[]) Util.lista2Array(Condicao.class, condicoes));
    }

    public List<Entidade> buscarListaClientesResumidos(String parte) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(
                UnicoSistema.isPossuiExtensaoUnaccent() ? Funcao.REMOVER_ACENTO : null,
                ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(
                Funcao.REMOVER_CARACTERES_ESPECIAIS, TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, coringar(parte)));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTEM, parte));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, parte));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTEM, parte));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, parte));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Ordem(TcItemServico.IiIIiiiiiiIiiI("")));
        select.setLimit(0x32);

        Ordem ordem = new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        Condicao c = new Condicao("", Operador.CONTIDO_EM, select);

        return buscarLista(ordem, new Condicao[] {c});
    }

	// Builds the search pattern from the accent-free words of the text
	private String coringar(String texto) {
        StringBuilder sb = new StringBuilder(texto.length() + 0xa);
        for (String coluna : Util.removerAcentos(texto).split(TcItemServico.IiIIiiiiiiIiiI(""))) {
            sb.append("").append(coluna.trim());
        }
        sb.append("");
        return sb.toString();
	}

    public List<Entidade> buscarListaClientesPorCodigoPorVendedor(Long identidade, String[] codigos) {
        Condicao[] condicoes = new Condicao[] {
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, identidade),
                new Condicao(OperadorLogico.OU),
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, identidade),
                new Condicao(OperadorLogico.OU),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, identidade),
                new Condicao(Separador.FECHA_PARENTESIS),
                new Condicao("", Operador.CONTIDO_EM, codigos)
        };
        
        USelect us = new USelect(getTabela(), condicoes);
        us.add(new Ordem(""));
        
        return buscarLista(us);
    }

    public Entidade buscarPorCodigoECommerce(String codigo) {
    	return buscarPor(new Condicao[] {new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo)});
    }

    public List<Entidade> buscarListVendedor(boolean comApenasAtivos, Sessao sessao) {
        if (PropriedadeRN.getInstance().isFiltrarVendedorPorFilial(sessao.getFilial())) {
            USelect us = new USelect("");
            us.add(new ColunaSQL(""));
            us.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

            USelect sub = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            sub.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            sub.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
            sub.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, us));

            List<Condicao> lista = new ArrayList<>();

            lista.add(new Condicao("", Operador.CONTIDO_EM, sub));
            if (comApenasAtivos) {
                lista.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            }
            return buscarLista(lista.toArray(new Condicao[lista.size()]));
        }

        USelect us = new USelect(getTabela(), new Condicao[] {
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(OperadorLogico.OU),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(Separador.FECHA_PARENTESIS)
        });

        if (comApenasAtivos) {
            us.add(new Condicao(OperadorLogico.E));
            us.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

        us.add(new Ordem(""));

        SGBDManager.getInstance().geraSql(us);
        return buscarLista(us);
    }
}
