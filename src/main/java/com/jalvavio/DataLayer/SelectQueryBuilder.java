/*
 * Assembles a SQL SELECT statement from fragments added in any order. Select, from, group-by and
 * order-by fragments go into comma-joined ClauseBuilders, and where fragments into an And-joined
 * one, each builder created on first use. build writes the clauses in the fixed SQL order and
 * throws unless at least one select and one from fragment were added.
 */
package com.jalvavio.DataLayer;

import app.helpers.ClauseBuilder;

import java.io.Serializable;

public class SelectQueryBuilder implements Serializable {

    /**
     * The detail is not passed to Exception, so super.getMessage() is null and getMessage yields
     * the text "null", a newline, then the detail.
     */
    public static class SelectQueryBuilderException extends Exception {
        private String detail;

        public SelectQueryBuilderException(String detail) {
            this.detail = detail;
        }

        @Override
        public String getMessage() {
            return super.getMessage() + "\n" + detail;
        }
    }
    /**
     * Keywords written by addWhereCondition between the field and the parenthesised value list.
     */
    public enum SetOperator {
        In("IN"), NotIn("NOT IN");
        private final String keyword;

        SetOperator(String k) {
            keyword = k;
        }

        public String getKeyword() {
            return keyword;
        }
    }


    private ClauseBuilder selectClause;
    private ClauseBuilder fromClause;
    private ClauseBuilder whereClause;
    private ClauseBuilder groupByClause;
    private ClauseBuilder orderByClause;

    public String build() throws SelectQueryBuilderException {
        StringBuilder sb = new StringBuilder();

        // Both required clauses are checked before anything is appended, so a failed build returns
        // no partial text.
        if (selectClause == null)
            throw new SelectQueryBuilderException("No Select expression in SelectQueryBuilder");

        if (fromClause == null)
            throw new SelectQueryBuilderException("No From expression in SelectQueryBuilder");

        sb.append("SELECT")
                .append(" ")
                .append(selectClause.toString())
                .append(" ")
                .append("FROM")
                .append(" ")
                .append(fromClause.toString());

        // Optional clauses are skipped when nothing was added and always appear as WHERE, then
        // GROUP BY, then ORDER BY, whatever order the add methods were called in.
        if (whereClause != null)
            sb.append(" ")
                    .append("WHERE")
                    .append(" ")
                    .append(whereClause.toString());

        if (groupByClause != null)
            sb.append(" ")
                    .append("GROUP BY")
                    .append(" ")
                    .append(groupByClause.toString());

        if (orderByClause != null)
            sb.append(" ")
                    .append("ORDER BY")
                    .append(" ")
                    .append(orderByClause.toString());


        return sb.toString();
    }

    public void addFrom(String fromExpression) {
        if (fromClause == null)
            fromClause = new ClauseBuilder(ClauseBuilder.JoinOperator.Comma);

        fromClause.append(fromExpression);
    }

    public void addGroupBy(String groupByExpression) {
        if (groupByClause == null)
            groupByClause = new ClauseBuilder(ClauseBuilder.JoinOperator.Comma);

        groupByClause.append(groupByExpression);
    }

    public void addOrderBy(String orderByExpression) {
        if (orderByClause == null)
            orderByClause = new ClauseBuilder(ClauseBuilder.JoinOperator.Comma);

        orderByClause.append(orderByExpression);
    }

    public void addSelect(String selectExpression) {
        if (selectClause == null)
            selectClause = new ClauseBuilder(ClauseBuilder.JoinOperator.Comma);

        selectClause.append(selectExpression);
    }

    public void addWhere(String whereExpression) {
        if (whereClause == null)
            whereClause = new ClauseBuilder(ClauseBuilder.JoinOperator.And);

        whereClause.append(whereExpression);
    }

    public void addWhereCondition(String field, SetOperator operator, String values) {
        if (whereClause == null)
            whereClause = new ClauseBuilder(ClauseBuilder.JoinOperator.And);

        // For example, field "CustId", NotIn and values "'1','2'" append CustId NOT IN ('1','2');
        // values must already be a formatted list.
        whereClause.append(field+" "+operator.getKeyword()+" "+String.format("(%s)", values));
    }
}
