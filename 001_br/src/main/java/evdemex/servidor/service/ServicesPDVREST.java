/*
 * Defines the REST path pieces for the mobile PDV API: one "/mobilepdv" prefix plus
 * resource/action fragments such as "/produto/list". It also has three static helpers that cast an
 * Object to String. No state is kept, and the constants are compile-time literals inlined into any
 * class that uses them.
 */
package evdemex.servidor.service;

public class ServicesPDVREST {
   
    /**
     * The shared prefix; unlike the resource fragments it names no resource or action.
     */
    public static final String MOBILE_PDV_PREFIXO = "/mobilepdv";
    
    /**
     * Resource fragments are "/<resource>/<action>", with extra segments for nested resources (for
     * example "/dav/ultimasvendas/list").
     */
    public static final String MOBILE_AUTENTICACAO_READ = "/autenticacao/read";
    public static final String MOBILE_AUTENTICACAO_DELETE = "/autenticacao/delete";
    public static final String MOBILE_FILIAL_LIST = "/filial/list";
    public static final String MOBILE_PREFERENCIA_LIST = "/preferencia/list";
    public static final String MOBILE_PROMOCAO_LIST = "/promocao/list";
    public static final String MOBILE_CONDICAOPAGAMENTO_LIST = "/condicaopagamento/list";
    public static final String MOBILE_TIPODOCUMENTO_LIST="/tipodocumento/list";
    public static final String MOBILE_PRODUTO_LIST = "/produto/list";
    public static final String MOBILE_PAUTA_LIST = "/pauta/list";
    public static final String MOBILE_EMBALAGEM_LIST = "/embalagem/list";
    public static final String MOBILE_TRANSPORTADORA_LIST = "/transportadora/list";
    public static final String MOBILE_DAV_CREATE = "/dav/create";
    public static final String MOBILE_ENTIDADE_LIST = "/entidade/list";
    public static final String MOBILE_ENTIDADE_CREATE = "/entidade/create";
    public static final String MOBILE_DAV_EMAIL = "/dav/email";
    public static final String MOBILE_FINANCEIRO_LIST = "/financeiro/list";
    /**
     * Product grade list is nested under "/produto", just as the extras and images lists below
     * are.
     */
    public static final String MOBILE_GRADE_LIST = "/produto/grade/list";
    public static final String MOBILE_ENTIDADE_READ = "/entidade/read";
    public static final String MOBILE_ULTIMAS_VENDAS_LIST = "/dav/ultimasvendas/list";
    public static final String MOBILE_UNIDADE_MEDIDA_LIST = "/unidademedida/list";
    public static final String MOBILE_SALDO_ESTOQUE_LIST = "/saldoestoque/list";
    /**
     * This is the only fragment here that ends in "/". Anything appended to it must not start with
     * another slash, or the path gets "//".
     */
    public static final String MOBILE_PRODUTO_EXTRAS = "/produto/extra/list/";
    /**
     * The space before the semicolon has no effect on the value.
     */
    public static final String MOBILE_DATA_HORA = "/datahora/read" ;
    public static final String MOBILE_PRODUTO_IMAGEM = "/produto/imagem/list";
    public static final String MOBILE_IS_ALIVE = "/isalive";
    public static final String MOBILE_CHECKIN_CREATE = "/checkin/create";
    public static final String MOBILE_USUARIO_MENSAGEM_LIST = "/usuario/mensagem/list";
    public static final String MOBILE_USUARIO_MENSAGEM_PATCH = "/usuario/mensagem/patch";
    public static final String MOBILE_SESSAO_MOBILE_PATCH = "/usuario/sessao/patch";
    public static final String MOBILE_RANKING_VENDAS = "/usuario/vendas/ranking";
    public static final String MOBILE_RANKING_PRODUTOS = "/usuario/produto/ranking";
    /**
     * This value and the next keep mixed case ("flexAtivo", "saldoFlex"), and path matching is
     * case-sensitive, so clients must match the capitals.
     */
    public static final String MOBILE_USUARIO_FLEX = "/usuario/flexAtivo";
    public static final String MOBILE_SALDO_FLEX = "/usuario/saldoFlex";
    /**
     * "produtoEAN" is a separate segment from "/produto", so routes under "/produto/..." do not
     * match it.
     */
    public static final String MOBILE_PRODUTO_EAN_LIST = "/produtoEAN/list";
    public static final String MOBILE_BUSCA_CLIENTE = "/entidade/search";
    public static final String MOBILE_BUSCA_CLIENTE_LIST = "/entidade/search/list";
    public static final String MOBILE_BUSCA_GRUPO = "/hierarquia/list";
    public static final String MOBILE_OPERACAO_PDV_CREATE = "/operacaopdv/create";
    public static final String MOBILE_OPERADORAS_CARTAO_LIST = "/operadorascartao/list";
    public static final String MOBILE_FINALIZADOR_LIST = "/finalizador/list";
    public static final String MOBILE_OPERACAO_SALDO_READ = "/operacaopdv/saldo/read";
    /**
     * The download and version fragments share "/download", so they differ only in the last
     * segment.
     */
    public static final String MOBILE_DOWNLOAD = "/download/app";
    public static final String MOBILE_VERSAO_SERVER = "/download/versao";
    public static final String MOBILE_DAV_CONSULTAR = "/dav/consultar";
    public static final String MOBILE_DAV_COMPLETA = "/dav/completa";

    /**
     * Casts the argument to String and returns it without changing it. Null comes back as null,
     * and a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Does no decoding: the body is the same single cast, with the same null and
     * ClassCastException behaviour.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Also the same single cast to String, so all three helpers give identical results for every
     * input.
     */
    public static String nome(Object texto) {
        return (String) texto;
    }
}
