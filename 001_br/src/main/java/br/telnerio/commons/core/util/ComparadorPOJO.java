/*
 * Compares persistent objects field by field through reflection to build audit records of
 * inclusions, changes and deletions, and also offers a yes/no difference test and an id-based list
 * diff. The audit entry point decides the transaction kind from which side is null and picks the
 * class whose fields are walked. It reads each field on both sides through BeanUtil, hands
 * embedded components to compararComponente, and hands lists of AbstractPojo to compararListas,
 * which recurses back into comparar for matched, added and removed elements. Every path shares
 * isNulo and isValorIgual for emptiness and equality. Records are built in getAuditoriaUsuario,
 * and one shared instance is reached through getInstance.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.dao.annotations.AliasColuna;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.dao.annotations.IgnoraColuna;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.AuditoriaCampo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.annotations.Componente;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Classe para comparar objetos
 *
 *
 */
public class ComparadorPOJO {

    /**
     * Lazily created shared instance; the class keeps no other state between calls.
     */
    private static ComparadorPOJO instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ComparadorPOJO getInstance() {
        if (instance == null) {
            instance = new ComparadorPOJO();
        }
        return instance;
    }

    private ComparadorPOJO() {
    }

    /**
     * Returns true as soon as one comparable field differs, walking obj1's hierarchy; false when
     * every shared field matches or when no field of obj1 has a counterpart in obj2.
     */
    public boolean isValoresDiferentes(Object obj1, Object obj2) {

        // Only the names of obj2's fields are kept, because its values are read by name through
        // BeanUtil rather than through Field objects.
        List<Field> campos1 = getFields(obj1.getClass());

        List<String> campos2 = getFields(obj2.getClass())
                .stream()
                .map(Field::getName)
                .collect(Collectors.toList());

        for (Field campo1 : campos1) {
            campo1.setAccessible(true);
            // Unlike comparar, fields marked IgnoraColuna are also skipped here.
            if (Modifier.isStatic(campo1.getModifiers())
                    || java.lang.reflect.Modifier.isTransient(campo1.getModifiers())
                    || campo1.isAnnotationPresent(BDTransient.class)
                    || campo1.isAnnotationPresent(IgnoraColuna.class)) {
                continue;
            }
            String nomeCampo;
            AliasColuna aliasColuna = campo1.getAnnotation(AliasColuna.class);

            if (aliasColuna != null) {
                nomeCampo = aliasColuna.nome();
            } else {
                nomeCampo = campo1.getName();
            }

            // A field whose name or alias has no counterpart in obj2 is ignored rather than
            // counted as a difference.
            if (!campos2.contains(nomeCampo)) {
                continue;
            }

            // obj1 is read by its own field name and obj2 by the alias, so a field x annotated
            // with alias y is compared against obj2's property y.
            Object valor1 = BeanUtil.get(obj1, campo1.getName());
            Object valor2 = BeanUtil.get(obj2, nomeCampo);

            if (!isValorIgual(campo1.getType(), valor1, valor2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overload without an explicit class, so the audit table name comes from the compared objects.
     */
    public List<AuditoriaCampo> comparar(final Sessao sessao, final AbstractPojo pojoAnterior, final AbstractPojo pojoAtual) throws UnicoMensagemUsuarioException {
        return comparar(sessao, pojoAnterior, pojoAtual, null);
    }

    /**
     * Para fins de auditoria, retorna uma lista com todos os campos que foram
     * alterados, excluídos ou inclusos entre dois objetos que tenham como base
     * {@link AbstractPojo} como principal controle sobre o tipo de comparação.
     * Possui o controle de identificar automaticamente a classe(Tabela para
     * auditoria), opcionalmente é possível informar esta tabela.
     *
     * @param sessao
     * @param pojoAnterior
     * @param pojoAtual
     * @param classe
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public List<AuditoriaCampo> comparar(final Sessao sessao,
                                         final AbstractPojo pojoAnterior,
                                         final AbstractPojo pojoAtual,
                                         final Class classe) throws UnicoMensagemUsuarioException {

        // Both sides null gives an empty list, while incompatible classes below give null, so
        // callers must handle both results.
        List<AuditoriaCampo> auditoriaCampos = new ArrayList<>();

        if (pojoAnterior == null && pojoAtual == null) {
            return auditoriaCampos;
        }

        // 0 = inclusão, 1 = alteração, 2 = exclusão
        int transacao = 1;

        // Transaction codes follow the comment above: only a current object means inclusion, and
        // only a previous object means deletion.
        if (pojoAnterior == null && pojoAtual != null) {
            transacao = 0;
        } else if (pojoAtual == null && pojoAnterior != null) {
            transacao = 2;
        }

        if (transacao == 1) {
            // Class compatibility is checked only when both objects exist.
            if (!isClassesCompativeis(pojoAnterior, pojoAtual)) {
                return null;
            }
        }

        // Uses the simple name of the given class, or of the class chosen by getClasseComparacao
        // when none is given.
        String classeAuditoria = getNomeClasseAuditoria(classe, pojoAnterior, pojoAtual);

        // A deletion yields a single record with the previous object's id and no field name or
        // values; its fields are not walked.
        if (transacao == 2) {

            auditoriaCampos.add(getAuditoriaUsuario(transacao, classeAuditoria, null, pojoAnterior.getId(), null, null));
            return auditoriaCampos;
        }

        // For an inclusion this walks the current object's class, and for a change it walks the
        // more general of the two classes.
        for (Field campo : getFields(getClasseComparacao(pojoAnterior, pojoAtual))) {

            campo.setAccessible(true);

            if (Modifier.isStatic(campo.getModifiers())
                    || java.lang.reflect.Modifier.isTransient(campo.getModifiers())
                    || campo.isAnnotationPresent(BDTransient.class)) {
                continue;
            }
            boolean bdTransient = (campo.getAnnotation(BDTransient.class) != null);

            if (transacao == 1) {

                Object valorAnterior = BeanUtil.get(pojoAnterior, campo.getName());
                Object valorAtual = BeanUtil.get(pojoAtual, campo.getName());

                // A field that is empty on both sides by isNulo produces no record, so a change
                // between two empty forms is not audited.
                if (isNulo(campo.getType(), valorAnterior) && isNulo(campo.getType(), valorAtual)) {
                    continue;
                }

                // Component fields are audited through their inner fields, not as a single value.
                Componente componente = campo.getAnnotation(Componente.class);

                if (componente != null) {
                    auditoriaCampos.addAll(compararComponente(transacao, classeAuditoria, pojoAtual, componente, valorAnterior, valorAtual));
                    continue;
                }

                // Records a change when emptiness differs on the two sides or when isValorIgual
                // reports different values.
                if ((isNulo(campo.getType(), valorAnterior) && !isNulo(campo.getType(), valorAtual))
                        || (!isNulo(campo.getType(), valorAnterior) && isNulo(campo.getType(), valorAtual))
                        || (!isValorIgual(campo.getType(), valorAnterior, valorAtual))) {
                    // List values are not recorded as one field; their elements are diffed and
                    // audited one by one.
                    if ((valorAnterior instanceof List) || (valorAtual instanceof List)) {
                        auditoriaCampos.addAll(compararListas(sessao, (List) valorAnterior, (List) valorAtual));
                    } else {
                        /**
                         * Não compara campos BDTransient
                         */
                        if (!bdTransient) {
                            // Change records carry the current object's id.
                            auditoriaCampos.add(getAuditoriaUsuario(transacao, classeAuditoria, campo.getName(), pojoAtual.getId(), valorAnterior, valorAtual));
                        }
                    }
                }
            } else {

                // For an inclusion, each field of the new object is read once and audited as a new
                // value.
                Object valor = BeanUtil.get(pojoAtual, campo.getName());

                if (valor instanceof List) {
                    List lista = (List) valor;

                    // Each AbstractPojo element is audited as its own inclusion through recursion;
                    // other elements are ignored.
                    for (Object t : lista) {
                        if (t instanceof AbstractPojo) {
                            auditoriaCampos.addAll(comparar(sessao, null, (AbstractPojo) t));
                        }
                    }

                } else {
                    /**
                     * Não compara campos BDTransient
                     */
                    if (!bdTransient) {
                        Componente componente = campo.getAnnotation(Componente.class);

                        if (componente != null) {
                            auditoriaCampos.addAll(compararComponente(transacao, classeAuditoria, pojoAtual, componente, null, valor));
                        } else {
                            // Plain inclusion records carry no id, unlike deletion and change
                            // records.
                            auditoriaCampos.add(getAuditoriaUsuario(transacao, classeAuditoria, campo.getName(), null, null, valor));
                        }
                    }
                }
            }
        }

        return auditoriaCampos;
    }

    /**
     * Compatible means the same class, or one class being a superclass of the other.
     */
    private boolean isClassesCompativeis(AbstractPojo pojoAnterior, AbstractPojo pojoAtual) {

        if (!pojoAnterior.getClass().isAssignableFrom(pojoAtual.getClass()) && !pojoAtual.getClass().isAssignableFrom(pojoAnterior.getClass())) {
            return false;
        }

        return true;
    }

    /**
     * When both objects exist, this returns the superclass of the pair: for a previous Base and a
     * current Sub extends Base, it returns Base either way round, so only shared fields are
     * walked.
     */
    private Class getClasseComparacao(AbstractPojo pojoAnterior, AbstractPojo pojoAtual) {

        if (pojoAnterior == null) {
            return pojoAtual.getClass();
        } else if (pojoAtual == null) {
            return pojoAnterior.getClass();
        } else if (pojoAnterior.getClass().isAssignableFrom(pojoAtual.getClass())) {
            return pojoAnterior.getClass();
        }
        return pojoAtual.getClass();
    }

    private String getNomeClasseAuditoria(Class classe, AbstractPojo pojoAnterior, AbstractPojo pojoAtual) {
        return classe != null ? classe.getSimpleName() : getClasseComparacao(pojoAnterior, pojoAtual).getSimpleName();
    }

    /**
     * Walks only the fields declared directly on the component's class, not inherited ones, and
     * builds one record per differing inner field.
     */
    private List<AuditoriaCampo> compararComponente(int transacao, String classeAuditoria, AbstractPojo pojoAtual, Componente componente, Object valorAnterior, Object valorAtual) {

        List<AuditoriaCampo> auditoriacao = new ArrayList<>();

        if (valorAnterior == null && valorAtual == null) {
            return auditoriacao;
        }

        // Takes the field list from the current value's class when it exists, otherwise from the
        // previous value's class.
        Field[] campos = valorAtual != null ? valorAtual.getClass().getDeclaredFields() : valorAnterior.getClass().getDeclaredFields();

        for (int i = 0, max = campos.length; i < max; i++) {

            Field campo = campos[i];
            campo.setAccessible(true);

            Object componenteAnterior = null;
            Object componenteAtual = null;

            // Falhas na leitura de um lado não impedem a leitura do outro
            try {
                componenteAnterior = BeanUtil.get(valorAnterior, campo.getName());
            } catch (Throwable th) {
                componenteAnterior = null;
            }

            try {
                componenteAtual = BeanUtil.get(valorAtual, campo.getName());
            } catch (Throwable th) {
                componenteAtual = null;
            }

            if (isNulo(campo.getType(), componenteAnterior) && isNulo(campo.getType(), componenteAtual)) {
                continue;
            }

            if ((isNulo(campo.getType(), componenteAnterior) && !isNulo(campo.getType(), componenteAtual))
                    || (!isNulo(campo.getType(), componenteAnterior) && isNulo(campo.getType(), componenteAtual))
                    || (!isValorIgual(campo.getType(), componenteAnterior, componenteAtual))) {

                String nomePropriedadeAuditoria = "";

                // The audit name comes from the first entry of Componente.atributos, in array
                // order, that starts with the field name; matching is by prefix only.
                for (int index = 0, tamanhoArquivos = componente.atributos().length; index < tamanhoArquivos; index++) {
                    String atributo = componente.atributos()[index];

                    if (atributo.startsWith(campo.getName())) {
                        // If the entry has no separator, indexOf gives -1 and substring(0) keeps
                        // the whole entry.
                        nomePropriedadeAuditoria = atributo.substring(atributo.indexOf(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")) + 1);
                        break;
                    }
                }

                // Component records use the current object's id even during an inclusion, where
                // plain field records use null.
                auditoriacao.add(getAuditoriaUsuario(transacao, classeAuditoria, nomePropriedadeAuditoria, pojoAtual.getId(), componenteAnterior, componenteAtual));
            }
        }

        return auditoriacao;
    }

    /**
     * Emptiness is judged by the declared field type: null is always empty, and String, Long and
     * BigDecimal values go through the Util helpers. For any other type, including primitive long,
     * only null counts as empty.
     */
    private boolean isNulo(final Class tipo, Object valor) {
        if (valor == null) {
            return true;
        } else if (tipo.equals(String.class)) {
            return Util.stringNullOrEmpty((String) valor.toString());
        } else if (tipo.equals(Long.class)) {
            return Util.longNullOuZero((Long) valor);
        } else if (tipo.equals(BigDecimal.class)) {
            return Util.bigDecimalNullOrZero((BigDecimal) valor);
        }
        return false;
    }

    /**
     * For BigDecimal, a value the Util helper treats as null or zero becomes ZERO, and both sides
     * are set to scale 20 before compareTo. This makes 1.5 and 1.50 equal; other types use
     * Objects.equals.
     */
    private boolean isValorIgual(final Class tipo, final Object valorAnterior, final Object valorAtual) {
        if (tipo.equals(BigDecimal.class)) {
            if ((Util.seBigDecimalNullOrZeroEntao((BigDecimal) valorAnterior, BigDecimal.ZERO)
                    .setScale(20, BigDecimal.ROUND_HALF_EVEN)).compareTo(Util.seBigDecimalNullOrZeroEntao((BigDecimal) valorAtual, BigDecimal.ZERO)
                            .setScale(20, BigDecimal.ROUND_HALF_EVEN)) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return Objects.equals(valorAnterior, valorAtual);
        }
    }

    /**
     * Diffs two lists of AbstractPojo. If either list holds any other kind of element, it returns
     * an empty list and audits nothing.
     */
    private List<AuditoriaCampo> compararListas(Sessao sessao, List listaAnterior, List listaAtual) throws UnicoMensagemUsuarioException {
        List<AuditoriaCampo> auditoriaCampos = new ArrayList<>();

        if (listaAnterior != null) {
            for (Object object : listaAnterior) {
                if (!(object instanceof AbstractPojo)) {
                    return auditoriaCampos;
                }
            }
        }

        if (listaAtual != null) {
            for (Object object : listaAtual) {
                if (!(object instanceof AbstractPojo)) {
                    return auditoriaCampos;
                }
            }
        }

        List<AbstractPojo> listaExcluidos = new ArrayList<>();
        List<AbstractPojo> listaInclusos = new ArrayList<>();

        // When one list is null, the whole other list is taken as inclusions or exclusions; when
        // both are null, nothing is emitted.
        if (listaAnterior == null && listaAtual != null) {
            listaInclusos = listaAtual;
        } else if (listaAnterior != null && listaAtual == null) {
            listaExcluidos = listaAnterior;
        } else if (listaAnterior != null) {
            for (AbstractPojo pojoAnterior : (List<AbstractPojo>) listaAnterior) {
                boolean encontrado = false;

                for (AbstractPojo pojoAtual : (List<AbstractPojo>) listaAtual) {
                    if (pojoAnterior.equals(pojoAtual)) {
                        encontrado = true;
                        // The first current element equal to a previous one is paired with it and
                        // compared field by field; equality is AbstractPojo.equals.
                        auditoriaCampos.addAll(comparar(sessao, pojoAnterior, pojoAtual));
                        break;
                    }
                }

                if (encontrado == false) {
                    listaExcluidos.add(pojoAnterior);
                }
            }

            for (AbstractPojo pojoAtual : (List<AbstractPojo>) listaAtual) {
                boolean encontrado = false;

                // Only whether a match exists matters here, so this loop scans the whole list
                // without pairing.
                for (AbstractPojo pojoAnterior : (List<AbstractPojo>) listaAnterior) {
                    if (pojoAtual.equals(pojoAnterior)) {
                        encontrado = true;
                    }
                }

                if (encontrado == false) {
                    listaInclusos.add(pojoAtual);
                }
            }
        }

        // Records from matched changes come first, then inclusions, then deletions.
        for (Iterator<AbstractPojo> it = listaInclusos.iterator(); it.hasNext();) {
            AbstractPojo incluso = it.next();

            auditoriaCampos.addAll(comparar(sessao, null, incluso));
        }

        for (Iterator<AbstractPojo> it = listaExcluidos.iterator(); it.hasNext();) {
            AbstractPojo excluido = it.next();

            auditoriaCampos.addAll(comparar(sessao, excluido, null));
        }

        return auditoriaCampos;
    }

    /**
     * Builds a single record; both values are turned into text by Util.all2Atring before being
     * stored.
     */
    private AuditoriaCampo getAuditoriaUsuario(int transacao, String classeAuditoria, String campoAuditoria, Long id, Object valorAnterior, Object valorAtual) {
        AuditoriaCampo auditoriaCampo = new AuditoriaCampo();
        auditoriaCampo.setTabela(classeAuditoria);
        auditoriaCampo.setNomeCampo(campoAuditoria);
        auditoriaCampo.setTransacao(transacao);
        auditoriaCampo.setIdOriginal(id);
        auditoriaCampo.setValorOriginal(Util.all2Atring(valorAnterior));
        auditoriaCampo.setValorNovo(Util.all2Atring(valorAtual));
        return auditoriaCampo;
    }

    /**
     * Collects declared fields from clazz and then from each superclass up to and including
     * AbstractPojo, with subclass fields first. clazz must be AbstractPojo or a descendant,
     * because the recursion stops only there.
     */
    private List<Field> getFields(Class clazz) {
        List<Field> list = new ArrayList();
        Class superClazz = AbstractPojo.class;
        /**
         * Inclui atributos do objeto
         */
        list.addAll(Arrays.asList(clazz.getDeclaredFields()));
        /**
         * Inclui atributos do objeto para herança
         */
        if (!clazz.equals(superClazz)) {
            list.addAll(getFields(clazz.getSuperclass()));
        }

        return list;
    }

    /**
     * Splits two lists into included, changed and excluded items by matching their ids, using the
     * optional comparator to decide whether a matched pair counts as changed.
     */
    public <E extends AbstractPojo> ResultadoComparacaoPOJO<E> compararListasPOJO(List<E> listaAntiga, List<E> listaNova, Comparator<E> comparator) {
        ResultadoComparacaoPOJO<E> resultado = new ResultadoComparacaoPOJO<>();

        // Both lists null or empty give an empty result; if only one side has items, they are all
        // excluded or all included.
        if (Util.listNullOrEmpty(listaNova) && Util.listNullOrEmpty(listaAntiga)) {
            return resultado;
        }

        if (Util.listNullOrEmpty(listaNova) && !Util.listNullOrEmpty(listaAntiga)) {

            /**
             * Se a lista nova está vazia todos os objetos foram removidos
             */
            resultado.getExcluidos().addAll(listaAntiga);
            return resultado;
        }

        if (!Util.listNullOrEmpty(listaNova) && Util.listNullOrEmpty(listaAntiga)) {

            /**
             * Se a lista antiga está vazia todos os objetos da nova são adições
             */
            resultado.getIncluidos().addAll(listaNova);
            return resultado;
        }

        /**
         * Pega os novos registros
         */
        resultado.getIncluidos().addAll(listaNova.stream().filter((pojoNovo) -> {
            // An item with a null id is always new. In web mode a negative id also marks it as
            // new, except for TipoDocumentoFinanceiro: id -3 counts as new on the web but not
            // otherwise.
            if (pojoNovo.getId() == null) {
                return true;
            }
            if (UnicoSistema.isWeb()) {
                if (pojoNovo.getId() < 0 && !(pojoNovo instanceof TipoDocumentoFinanceiro)) {
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList()));

        /**
         * Pega os alterados, se existir no antigo com o mesmo id e diferente no
         * novo
         */
        resultado.getAlterados().addAll(listaNova.stream().filter((novo) -> {
            // An item counts as changed when the old list has the same id, and also, when a
            // comparator is given, only if compare returns non-zero. Because two null ids are
            // equal, an item with a null id can land in both the included and changed lists.
            return listaAntiga.stream().anyMatch((antigo) -> {
                AbstractPojo pojoAntigo = (AbstractPojo) antigo;
                AbstractPojo pojoNovo = (AbstractPojo) novo;
                if (Objects.equals(pojoAntigo.getId(), pojoNovo.getId())) {
                    if (comparator != null) {
                        return comparator.compare((E) pojoAntigo, (E) pojoNovo) != 0;
                    }
                    return true;
                }
                return false;
            });
        }).collect(Collectors.toList()));

        /**
         * Pega os removidos que já existiam no antigo e não existe no novo.
         */
        resultado.getExcluidos().addAll(listaAntiga.stream().filter((antigo)
                -> listaNova.stream().noneMatch((novo)
                -> Objects.equals(((AbstractPojo) novo).getId(), ((AbstractPojo) antigo).getId()))
        ).collect(Collectors.toList()));

        // Old items with no id match in the new list were collected as excluded just before this
        // return.
        return resultado;
    }

}
