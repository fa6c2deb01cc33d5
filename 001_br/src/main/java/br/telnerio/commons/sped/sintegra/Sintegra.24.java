package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ReducaoZCommonRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.fiscal.UtilSped;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Sintegra extends AbstractRegraNegocioSimplificada {

    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private Filial filial;
    private int totalTipo88;
    private boolean temReducaoZ;
    private boolean utilizaValidadorSEF;
    private TipoCalculoCusto tipoCalculoCusto;
    private HashSet<SintegraException> excecoes;
    private String cfopVendaECF;
    private boolean zerarNotasECF;
    private String codigoEstadoFilial;
    private HashMap<String, Produto> produtosUtilizados;
    private List<String> produtosJaCriticados;

    private CacheLocal cacheLocal;

    private String formatar(BigDecimal valor, int tamanho) {
        return Util.zeroEsquerda(valor.toString().replace(TcDadosServico1.IiIIiiiiiiIiiI(""), "").replace(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ""), tamanho);
    }

    private String formatar(String texto, int tamanho) {
        String retorno;

        if (texto == null) texto = "";

        retorno = Util.padl(texto.replace(TcDadosServico1.IiIIiiiiiiIiiI(""), "").replace("", "").replace("", ""), tamanho);

        if (retorno.length() >= tamanho) retorno = retorno.substring(0, tamanho);

        return retorno;
    }

    private String formatar(String texto, int tamanho, boolean zeroEsquerda) {
        String retorno;

        if (zeroEsquerda) {
            retorno = Util.zeroEsquerda(texto.replace(TcDadosServico1.IiIIiiiiiiIiiI(""), "").replace("", "").replace("", ""), tamanho);
        } else {
            retorno = Util.padl(texto.replace(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "").replace("", "").replace("", ""), tamanho);
        }

        if (retorno.length() >= tamanho) retorno = retorno.substring(0, tamanho);

        return retorno;
    }

    /**
     * Considera que o texto está tratado e não deve ter formatações de caractere executadas.
     *
     * @param texto
     * @param tamanho
     *
     * @return String
     */
    private String formatarSemLimparCaracter(String texto, int tamanho) {
        String retorno;

        if (texto == null) texto = "";

        retorno = Util.padl(texto, tamanho);

        if (retorno.length() >= tamanho) retorno = retorno.substring(0, tamanho);

        return retorno;
    }

    /**
     * Considera que o texto está tratado e não deve ter formatações de caractere executadas.
     *
     * @param texto
     * @param tamanho
     * @param zeroEsquerda
     *
     * @return String
     */
    private String formatarSemLimparCaracter(String texto, int tamanho, boolean zeroEsquerda) {
        String retorno;

        if (texto == null) texto = "";

        texto = texto.replace(" ", "");

        if (zeroEsquerda) {
            retorno = Util.zeroEsquerda(texto, tamanho);
        } else {
            retorno = Util.padl(texto, tamanho);
        }

        if (retorno.length() >= tamanho) retorno = retorno.substring(0, tamanho);

        return retorno;
    }

    /**
     * Método responsável por formatar uma data.
     *
     * @param data
     * @return
     */
    private String formatar(LocalDate data) {
        return Util.formataDataHora(data, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
    }

    private String formatar(int numero, int tamanho, boolean zeroEsquerda) {
        if (zeroEsquerda)
            return Util.zeroEsquerda(Integer.toString(numero), tamanho);
        else
            return Util.padl(Integer.toString(numero), tamanho);
    }

    private String formatar(Long numero, int tamanho) {
        return Util.zeroEsquerda(numero.toString(), tamanho);
    }

    /**
     * Verifica se o produto existe, sendo:
     * 1 - utiliza cache para melhorar performance;
     * 2 - se o produto não for encontrado e não estiver já na lista de criticados, sendo informado o código, inclui exceção e adiciona código na lista para não repetir inúmeras vezes;
     * 3 - se o produto não for encontrado e houver complemento do produto (acessórios), inclui exceção.
     *
     * @param codigo
     * @param complemento - uso para identificação de dependência de acessórios, ao invés de código.
     */
    private void incluirProdutoPorCodigo(String codigo, String complemento) {
        Produto prod = this.produtosUtilizados.get(codigo);

        if (prod == null) {
            prod = ProdutoCommonRN.getInstance().buscarPorCodigo(codigo);
            if (prod != null) this.produtosUtilizados.put(codigo, prod);
        }

        if (prod == null) {
            if (!Util.stringNullOrEmpty(codigo)) {
                if (!this.produtosJaCriticados.contains(codigo)) {
                    this.getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + codigo + TcDadosServico1.IiIIiiiiiiIiiI("")));
                    this.produtosJaCriticados.add(codigo);
                }
            } else if (!Util.stringNullOrEmpty(complemento)) {
                this.getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") + complemento));
            }
        }
    }

    public void geraTipo88(ArquivoSintegra arquivo) {
        USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.COUNT, "", TcDadosServico1.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.CANCELADA.getId()}));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.filial.getId()));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));

        USelect select2 = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        select2.add(new ColunaSQL(Funcao.COUNT, "", TcDadosServico1.IiIIiiiiiiIiiI(""), new Object[0]));
        select2.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select2.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select2.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select2.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select2.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.CANCELADA.getId()}));
        select2.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select2.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.filial.getId()));
        select2.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
        select2.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));

        BigDecimal notasEntrada = BigDecimal.ZERO;
        BigDecimal notasSaida = BigDecimal.ZERO;

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            notasSaida = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        sql = new Sql(select2);
        sql.executaQuery();
        while (sql.next()) {
            notasEntrada = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        String cnpj = this.filial.getCnpj();

        if (notasEntrada.compareTo(BigDecimal.ZERO) == 0) {
            arquivo.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 5));
            arquivo.append(formatar(cnpj, 14));
            arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 34));
            arquivo.append(formatar("", 73));
            arquivo.append(Util.newLine());
            this.totalTipo88 += 1;
        }

        if (notasSaida.compareTo(BigDecimal.ZERO) == 0 && !this.temReducaoZ) {
            arquivo.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 5));
            arquivo.append(formatar(cnpj, 14));
            arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 34));
            arquivo.append(formatar("", 73));
            arquivo.append(Util.newLine());
            this.totalTipo88 += 1;
        }

    }

    private String getCfop(String cfop, String naturezaOperacao, TipoOperacao tipoOperacao) {
        return UtilSped.getCfop(getCacheLocal().getNaturezaOperacao(naturezaOperacao), cfop, tipoOperacao, this.filial);
    }

    private String getSituacaoNotaFiscal(int status, boolean incluido) {
        if (incluido) {
            return CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
        }
        StatusNotaFiscal statusNF = EnumUtils.getPorId(StatusNotaFiscal.class, Integer.valueOf(status));
        if (statusNF != null) {
            return statusNF.getSituacaoSintegra();
        }
        return "";
    }

    private void verificaReducoesFaltantes() {
        Map<LocalDate, String> datas = ReducaoZCommonRN.getInstance().buscarReducoesZFaltantes(this.dataInicial, this.dataFinal, this.filial.getCodigo());
        Iterator<Map.Entry<LocalDate, String>> iterator = datas.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<LocalDate, String> data = iterator.next();
            LocalDate dataRetorno = data.getKey();
            String pdv = data.getValue();
            this.getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + pdv + TcDadosServico1.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataRetorno, "") + CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        }
    }

    public boolean isUtilizaValidadorSEF() {
        return utilizaValidadorSEF;
    }

    public TipoCalculoCusto getTipoCalculoCusto() {
        if (this.tipoCalculoCusto == null) {
            this.tipoCalculoCusto = TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL;
        }
        return tipoCalculoCusto;
    }

    public HashSet<SintegraException> getExcecoes() {
        if (excecoes == null) {
            excecoes = new HashSet<SintegraException>();
        }
        return excecoes;
    }

    public CacheLocal getCacheLocal() {
        if (cacheLocal == null) cacheLocal = new CacheLocal();

        return cacheLocal;
    }

    public boolean isCfopVendaECF(String cfop) {
        if (this.zerarNotasECF) {
            if (cfop.length() >= 4) cfop = cfop.substring(1);
            return cfop.startsWith(this.getCfopVendaECF());
        } else {
            return false;
        }
    }

    private boolean isCfopAnulacaoValorFrete(String cfop) {
        return !Util.stringNullOrEmpty(cfop) && cfop.substring(1).startsWith(TcDadosServico1.IiIIiiiiiiIiiI(""));
    }

    public String getCfopVendaECF() {
        if (this.cfopVendaECF == null) {
            this.cfopVendaECF = NotaFiscalCommonRN.getInstance().getCFOPVendaECF();
            if (this.cfopVendaECF.length() >= 4) this.cfopVendaECF = this.cfopVendaECF.substring(1);
        }

        return this.cfopVendaECF;
    }

    public String getCodigoEstadoFilial() {
        if (this.codigoEstadoFilial == null) {
            this.codigoEstadoFilial = "";

            if (!Util.longNullOuZero(this.filial.getIdEstado())) {
                Estado estado = EstadoCommonRN.getInstance().buscarPorId(this.filial.getIdEstado());
                if (estado != null) this.codigoEstadoFilial = estado.getCodigo();
            }
        }

        return this.codigoEstadoFilial;
    }

    private boolean notaPeriodoValido(LocalDate data) {
        if (data != null) {
            return !(data.compareTo(this.dataInicial) < 0 || data.compareTo(this.dataFinal) > 0);
        } else {
            return true;
        }
    }
}
