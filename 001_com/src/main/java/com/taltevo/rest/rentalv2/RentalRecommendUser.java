package com.taltevo.rest.rentalv2;

public class RentalRecommendUser {
}
