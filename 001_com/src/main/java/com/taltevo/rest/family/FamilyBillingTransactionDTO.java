package com.taltevo.rest.family;

public class FamilyBillingTransactionDTO {
}
